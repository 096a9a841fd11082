/*
 * Turns the chosen document types into the ordered list of page types still to scan. getPageTypes
 * expands each type through pagesOf and drops duplicates. It then narrows the list to a one-page
 * flow's allowed pages and cuts off everything up to the last scanned page.
 */
package support

import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.PageType
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface

/**
 * The pages still to scan for the chosen document types: each type's pages (front first), only
 * those a one-page flow allows, and after [lastPageType] only the pages that follow it.
 */
object PageTypeResolver {

    @JvmStatic
    fun getPageTypes(flow: Flow, internalDocumentTypes: List<InternalDocumentType>, lastPageType: PageType?): List<PageType> {
        // distinct keeps the first place of each page, so the order follows internalDocumentTypes;
        // for example, [PASSPORT, PASSPORT] gives the front and back once each.
        var pages = internalDocumentTypes.flatMap { pagesOf(it) }.distinct()
        if (flow is VIZOnlyOnePageFlowInterface) {
            pages = pages.filter { it in flow.getAllowedPageTypes() }
        }
        // For example, [TD1 front, TD1 back] with TD1 front as lastPageType leaves [TD1 back]. The
        // final page leaves an empty list, and a page not in the list leaves all pages.
        if (lastPageType != null && lastPageType in pages) {
            pages = pages.subList(pages.indexOf(lastPageType) + 1, pages.size)
        }
        return pages
    }

    /**
     * The when has a branch for each InternalDocumentType constant and no else, so adding a
     * constant fails compilation until a branch is added here.
     */
    private fun pagesOf(type: InternalDocumentType): List<PageType> = when (type) {
        InternalDocumentType.PASSPORT -> listOf(PageType.PASSPORT_DATA_PAGE_FRONT, PageType.PASSPORT_DATA_PAGE_BACK)
        InternalDocumentType.IDENTITY_CARD_TD1 -> listOf(PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD1_BACK)
        InternalDocumentType.IDENTITY_CARD_TD2 -> listOf(PageType.IDENTITY_CARD_TD2_FRONT, PageType.IDENTITY_CARD_TD2_BACK)
        InternalDocumentType.IDENTITY_CARD -> listOf(PageType.IDENTITY_CARD_FRONT, PageType.IDENTITY_CARD_BACK)
        InternalDocumentType.CNIS -> listOf(PageType.CNIS_FRONT, PageType.CNIS_BACK)
        InternalDocumentType.EU_DRIVING_LICENCE -> listOf(PageType.EU_DRIVING_LICENCE_FRONT)
        InternalDocumentType.DRIVING_LICENCE -> listOf(PageType.DRIVING_LICENCE_FRONT, PageType.DRIVING_LICENCE_BACK)
        InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A -> listOf(PageType.MACHINE_READABLE_VISA_TYPE_A)
        InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B -> listOf(PageType.MACHINE_READABLE_VISA_TYPE_B)
    }
}
