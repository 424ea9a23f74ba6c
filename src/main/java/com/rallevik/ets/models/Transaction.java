package com.rallevik.ets.models;

import java.io.Serializable;

/**
 * One payment transaction of an ActivePackage; the app only carries the list along (Parcel readList needs it
 * Serializable). No field of it is read.
 */
public class Transaction implements Serializable {
}
