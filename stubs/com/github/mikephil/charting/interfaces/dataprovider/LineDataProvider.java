/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
