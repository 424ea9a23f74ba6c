/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.rallevik.ets.interfaces

interface FabAnimationListener
