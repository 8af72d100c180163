/*
 * Combines the Startable and Stoppable contracts into one data-source type.
 */
package app.data

import app.data.Stoppable
import app.data.Startable

interface AppDataSource : Startable, Stoppable
