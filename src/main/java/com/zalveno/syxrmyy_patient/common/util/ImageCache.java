/*
 * A subclass of the framework ImageTool that adds no members, so all of its behaviour is
 * inherited.
 */
package com.zalveno.syxrmyy_patient.common.util;

public class ImageCache extends com.zalveno.frame.utils.ImageTool {
}
