/*
 * Holds one shared logger with a fixed tag for this module.
 */
package dorritra

import logging.Logger2

object ImLogger {

    val logger = Logger2.create("core:im-zytech")
}
