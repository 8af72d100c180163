package app.data

import app.data.Stoppable as a
import app.data.Startable as c

/**
 * Adds no members of its own; it only joins the two interfaces.
 */
interface AppDataSource : c, a
