/*
 * A subclass of the framework SPUtils that adds no members; ClinicSpUtil calls its inherited get.
 */
package com.zalveno.syxrmyy_patient.common.util;

public class SPUtils extends com.zalveno.frame.utils.SPUtils {
}
