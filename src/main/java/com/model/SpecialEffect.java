/*
 * Declares an empty class that holds no fields or methods.
 */
package com.model;

public class SpecialEffect{
}
