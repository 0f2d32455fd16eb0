/*
 * Declares one package-level Int constant, PCOLOR, for this package.
 */
package com.dralania.adapter

const val PCOLOR = -0x15bec4
