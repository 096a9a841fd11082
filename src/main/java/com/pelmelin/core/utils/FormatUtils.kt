package com.pelmelin.core.utils

import com.pelmelin.core.configuration.DateFormat
import com.pelmelin.core.configuration.DateSeparator
import com.pelmelin.core.flows.base.Flow
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    /**
     * Turns an interpreted date (dd.MM.yyyy, or dd.MM.yy as InterpreterUtil writes MRZ dates) into a
     * Date; null when it can't be read.
     */
    fun formatStringToDate(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        val format = SimpleDateFormat(if (date.length == 8) "dd.MM.yy" else "dd.MM.yyyy", Locale.US)
        format.isLenient = false
        return try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Reorders a six-digit date typed in the given format into YYMMDD.
     */
    @JvmStatic
    fun formatDateToYYMMDD(dateFormat: DateFormat, date: String): String {
        if (date.length != 6) return date
        val first = date.substring(0, 2)
        val second = date.substring(2, 4)
        val third = date.substring(4, 6)
        return when (dateFormat) {
            DateFormat.DDMMYY -> third + second + first
            DateFormat.MMDDYY -> third + first + second
            DateFormat.YYMMDD -> date
        }
    }

    /**
     * Shows a document date (YYMMDD or YYYYMMDD) in the flow's date order and separator, masked when
     * the flow asks.
     */
    fun formatDate(flow: Flow?, date: String?): String {
        if (date == null || (date.length != 6 && date.length != 8)) return mask(date ?: "", flow)
        val year = date.substring(0, date.length - 4)
        val month = date.substring(date.length - 4, date.length - 2)
        val day = date.substring(date.length - 2)
        val separator = flow?.dateSeparator ?: DateSeparator.HYPHENS
        val formatted = when (flow?.dateFormat ?: DateFormat.YYMMDD) {
            DateFormat.DDMMYY -> "$day$separator$month$separator$year"
            DateFormat.MMDDYY -> "$month$separator$day$separator$year"
            DateFormat.YYMMDD -> "$year$separator$month$separator$day"
        }
        return mask(formatted, flow)
    }

    /**
     * Hides the letters and digits of personal data when the flow masks it.
     */
    fun mask(text: String, flow: Flow?): String {
        if (flow == null || !flow.shouldMaskPersonalData()) return text
        return text.replace(Regex("[\\p{L}\\p{N}]"), "*")
    }
}
