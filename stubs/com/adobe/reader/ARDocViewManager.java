/*
 * STAND-IN for the native PDF renderer that the app bundles (not rebuilt here): only the members
 * that TetraPdfLibrary and TetraPdfDocument call. A document's view manager, whose cache trimCache names.
 */
package com.adobe.reader;

public class ARDocViewManager
{
}
