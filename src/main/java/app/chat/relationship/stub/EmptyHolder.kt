/*
 * Declares an empty class with no fields, constructor parameters or behaviour.
 */
package app.chat.relationship.stub

class EmptyHolder
