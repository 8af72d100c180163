/*
 * Upload category whose toString is sent, lower-cased, as the category query value.
 */
package app.upload

interface UploadDescribable {
    override fun toString(): String
}
