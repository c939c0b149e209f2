/*
 * An empty public class in the expert adapter package, with no fields or methods.
 */
package com.zalveno.syxrmyy_patient.expert.adapter;

public class WorkTimeAdapter {
}
