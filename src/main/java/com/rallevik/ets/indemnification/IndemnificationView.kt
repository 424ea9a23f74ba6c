/*
 * Marker interface that IndemnificationFragment implements; it declares no members.
 */
package com.rallevik.ets.indemnification

interface IndemnificationView
