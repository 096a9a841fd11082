/*
 * A screen_presented event that records which screen appeared and, when given, the document and
 * page types, converted to strings by the base class mappers.
 */
package com.pelmelin.core.events

import androidx.annotation.Keep

import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.PageType

@Keep
class ScreenPresented @JvmOverloads constructor(screen: String, type: InternalDocumentType? = null, page: PageType? = null) : ReadIDEvent("screen_presented") {
    val screen: String
        get() = getAttribute(KEY_SCREEN)!!

    val documentType: String?
        get() = getAttribute(KEY_DOCUMENT_TYPE)

    val pageType: String?
        get() = getAttribute(KEY_PAGE_TYPE)

    init {
        addAttribute(KEY_SCREEN, screen)

        // Each optional key is added only for a non-null argument. Otherwise its getter returns
        // null.
        if(type != null) {
            addAttribute(KEY_DOCUMENT_TYPE, internalDocumentTypeToString(type))
        }

        if(page != null) {
            addAttribute(KEY_PAGE_TYPE, pageTypeToString(page))
        }
    }
}
