/*
 * Sealed root for indemnification states; no subclasses are declared here.
 */
package com.rallevik.ets.indemnification

sealed class IndemnificationState
