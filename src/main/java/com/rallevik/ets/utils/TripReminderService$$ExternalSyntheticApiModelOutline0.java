package com.rallevik.ets.utils;

/**
 * Empty holder class with no members.
 */
public final class TripReminderService$$ExternalSyntheticApiModelOutline0 {}
