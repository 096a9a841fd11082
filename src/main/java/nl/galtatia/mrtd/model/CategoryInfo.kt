package nl.galtatia.mrtd.model

import java.io.Serializable
import java.util.Date
import java.util.Objects

class CategoryInfo(
    /**
     * Returns the Category as string.
     *
     * @return the Category as string.
     */
    val drivingCategory: String,
    /**
     * Returns the date of issuance as string.
     *
     * @return the date of issuance as string.
     */
    val dateOfIssuance: String?,
    /**
     * Returns the date of issuance.
     *
     * @return the date of issuance.
     */
    val fullDateOfIssuance: Date?,
    /**
     * Returns the interpreted date of issuance.
     *
     * @return the interpreted date of issuance.
     */
    val interpretedDateOfIssuance: String?,
    /**
     * Returns the date of expiry as string.
     *
     * @return the date of expiry as string.
     */
    val dateOfExpiry: String?,
    /**
     * Returns the date of expiry.
     *
     * @return the date of expiry.
     */
    val fullDateOfExpiry: Date?,
    /**
     * Returns the interpreted date of expiry.
     *
     * @return the interpreted date of expiry.
     */
    val interpretedDateOfExpiry: String?,
) : Serializable {

    /**
     * Only the three string fields count: drivingCategory, dateOfIssuance and dateOfExpiry. The
     * Date and interpreted values are ignored here and in hashCode.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || CategoryInfo::class.java != o.javaClass) {
            return false
        }
        val that = o as CategoryInfo
        return (Objects.equals(dateOfExpiry, that.dateOfExpiry)
                && Objects.equals(dateOfIssuance, that.dateOfIssuance)
                && Objects.equals(drivingCategory, that.drivingCategory))
    }

    override fun hashCode(): Int {
        return Objects.hash(
            dateOfExpiry,
            dateOfIssuance,
            drivingCategory
        )
    }

    /**
     * Null dates are left out. With issuance set and expiry null this gives "CategoryInfo
     * [drivingCategory=B, dateOfIssuance=X, ]".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CategoryInfo [drivingCategory=").append(drivingCategory).append(", ")
        if (null != dateOfIssuance) {
            sb.append("dateOfIssuance=").append(dateOfIssuance).append(", ")
        }
        if (null != dateOfExpiry) {
            sb.append("dateOfExpiry=").append(dateOfExpiry)
        }
        sb.append("]")
        return sb.toString()
    }

    companion object {
        /**
         * [java.io.Serializable] version.
         */
        private const val serialVersionUID = 1902723249617253003L
    }
}
