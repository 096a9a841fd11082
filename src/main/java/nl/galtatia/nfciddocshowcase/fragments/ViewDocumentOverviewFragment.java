/*
 * Concrete overview fragment; all its fields and handlers come from
 * ViewDocumentOverviewBaseFragment.
 */
package nl.galtatia.nfciddocshowcase.fragments;

public class ViewDocumentOverviewFragment extends ViewDocumentOverviewBaseFragment {

}
