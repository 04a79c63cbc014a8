/*
 * Holds three independent Boolean flags, fixed at construction.
 */
package iq.alkafeel.tabaqatalamalshia

class Existes(val exist1: Boolean, val exist2: Boolean, val exist3: Boolean)
