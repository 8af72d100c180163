package app.data

import p0.a.a.c.a.a
import p0.a.a.c.a.c

/**
 * Adds no members of its own; it only joins the two interfaces.
 */
interface AppDataSource : c, a
