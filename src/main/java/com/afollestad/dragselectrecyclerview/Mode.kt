package com.afollestad.dragselectrecyclerview

/**
 * How a drag selection extends; each constant documents its shape.
 */
enum class Mode {

    /** A continuous range that forms one block. */
    RANGE,

    /** Selection forms a path to follow, not necessarily a block. */
    PATH
}
