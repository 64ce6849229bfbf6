/*
 * Holds an article's title, link and drawable, with value equality and a readable string form.
 */
package com.syvanor

class Article(val title: String, val link: String, val drawable: Int) {

    /**
     * Two articles are equal only when all three fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Article) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (drawable != other.drawable) {
            return false
        }
        if (link != other.link) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For title hash 1, drawable 2 and link hash 3: (1*31+2)*31 = 1023, and adding 3 gives
        // 1026. Overflow wraps around.
        val result = (title.hashCode() * 31 + drawable) * 31
        return link.hashCode() + result
    }

    override fun toString(): String {
        // Lists drawable before link, which differs from the constructor order.
        return "Article(title=$title, drawable=$drawable, link=$link)"
    }
}
