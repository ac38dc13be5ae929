/*
 * Keeps a flat tree of rectangles, three longs per node: left/top, right/bottom, and a meta word
 * holding flags, a child span, the parent id and the node id. addNode searches backward for the
 * parent, so a parent must be added before its children for its span to be recorded. Lookups scan
 * by id; updateNode moves descendants through shiftSubtree, and removeNode leaves a sentinel that
 * compact squeezes out by swapping nodes with spare.
 */
package app.nodes

class LayoutTree {

    ///(left:32,top:32)(right:32,bottom:32)[gesture:1,focus:1,dirty:1,subtree:9,pid:26,id:26]
    @JvmField
    var nodes: LongArray = LongArray(192)

    @JvmField
    var spare: LongArray = LongArray(192)

    @JvmField
    var count: Int = 0

    // Moves every descendant of the node described by stackMeta by (deltaX, deltaY)
    private fun shiftSubtree(stackMeta: Long, deltaX: Int, deltaY: Int) {
        val n = nodes
        val s = spare
        val size = count
        // Stack entries reuse the meta layout: the low 26 bits hold the id children must match,
        // bits 26 to 51 the index to start scanning from.
        s[0] = stackMeta
        var ptr = 1
        while (ptr > 0) {
            val meta = s[--ptr]
            val pid = (meta and 0x3FFFFFF).toInt()
            val i = (meta shr 26 and 0x3FFFFFF).toInt()
            val sd = (meta shr 52 and 0x1FF).toInt()
            // A span of 511 means capped, so scanning runs to the end of the stored nodes instead.
            val ed = if (sd == 511) size else i + sd
            if (i < 0) break
            var k = i
            while (k < n.size - 2 && k < ed) {
                val meta = n[k + 2]
                // Only direct children match the popped id; each moved child is marked dirty and,
                // if it has a span, pushed so its own children move too.
                if ((meta shr 26 and 0x3FFFFFF).toInt() == pid) {
                    val lt: Long = n[k]
                    val rb: Long = n[k + 1]
                    n[k] = (((lt shr 32).toInt() + deltaX).toLong() shl 32) or ((lt.toInt() + deltaY).toLong() and 0xFFFFFFFFL)
                    n[k + 1] = (((rb shr 32).toInt() + deltaX).toLong() shl 32) or ((rb.toInt() + deltaY).toLong() and 0xFFFFFFFFL)
                    n[k + 2] = meta or (1L shl 61)
                    val stempSdi = meta shr 52 and 0x1FF
                    if (stempSdi > 0) {
                        s[ptr++] = (meta and 0xFFFFFFC000000L.inv()) or ((k + 3 and 0x3FFFFFF).toLong() shl 26)
                    }
                }
                k += 3
            }
        }
    }

    private fun resizeStorage(actualSize: Int, currentSize: Int, currentItems: LongArray) {
        val oldSize = actualSize
        val newSize = maxOf(oldSize * 2, currentSize + 3)
        nodes = currentItems.copyOf(newSize)
        spare = spare.copyOf(newSize)
    }

    fun resetFlags() {
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            // Clears only bit 61, the dirty flag; the removal sentinel lacks that bit and so stays
            // recognizable to compact.
            p[o + 2] = p[o + 2] and (1L shl 61).inv()
            o += 3
        }
    }

    fun compact() {
        val p = nodes
        val c = count
        val v = spare
        var o = 0
        var i = 0
        while (i < p.size - 2 && o < v.size - 2 && i < c) {
            // Surviving triples are copied forward into spare, e.g. A, removed, B become A, B with
            // count 6, and the arrays then swap roles.
            if (p[i + 2] != 0x1FFFFFFFFFFFFFFFL) {
                v[o] = p[i];v[o + 1] = p[i + 1];v[o + 2] = p[i + 2]
                o += 3
            }
            i += 3
        }
        count = o
        nodes = v
        spare = p
    }

    fun size() = count / 3

    fun addNode(value: Int, l: Int, t: Int, r: Int, b: Int, parentId: Int = -1, focusable: Boolean = false, gesturable: Boolean = false) {
        val i = count;count += 3
        val pn = nodes
        // Resizes once the new triple would reach the array end, e.g. i = 189 in a 192-long array
        // grows it to 384.
        if (pn.size <= i + 3) resizeStorage(pn.size, i, pn)
        val n = nodes
        n[i] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL) // (32) (32);
        n[i + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL) // (32) (32);
        val pid = (parentId and 0x3FFFFFF)
        n[i + 2] = ((if (gesturable) 1L else 0L) shl 63) or ((if (focusable) 1L else 0L) shl 62) or (1L shl 61) or (0L shl 52) or (pid.toLong() shl 26) or (value and 0x3FFFFFF).toLong()// 1+1+1+9+26+26
        if (parentId >= 0) {
            // Finds the nearest earlier node with the parent's id and sets its span to this node's
            // distance in longs, capped at 511; e.g. parent at 0 and child at 6 give span 6, so
            // shiftSubtree scans indices 3 and 6.
            var j = i - 3
            while (j >= 0) {
                val meta = n[j + 2]
                if ((meta.toInt() and 0x3FFFFFF) == pid) {
                    val p = i - j
                    n[j + 2] = (meta and 0x1FF0000000000000L.inv()) or ((minOf(p, 511) and 0x1FF).toLong() shl 52)
                    break
                }
                j -= 3
            }
        }
    }

    fun markInvalid(value: Int) {
        val f = value and 0x3FFFFFF
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            val q = o + 2
            if ((p[q].toInt() and 0x3FFFFFF) == f) {
                // Sets the dirty bit on the first node with this id only.
                p[q] = p[q] or (2L shl 60);return
            }
            o += 3
        }
    }


    fun updateNode(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        val f = value and 0x3FFFFFF
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            val q = o + 2
            val a = p[q]
            if ((a.toInt() and 0x3FFFFFF) == f) {
                val w = p[o]
                p[o] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL);p[o + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL);p[q] = a or (2L shl 60)
                // Only the change in left and top is propagated; a size change alone does not move
                // descendants.
                val dx = l - (w shr 32).toInt()
                val dy = t - w.toInt()
                // The stack seed keeps this node's id and span but puts the index after this node
                // in bits 26 to 51.
                if (dx != 0 || dy != 0) shiftSubtree(a and 0xFFFFFFC000000L.inv() or ((o + 3 and 0x3FFFFFF).toLong() shl 26), dx, dy)
                return true
            }
            o += 3
        }
        return false
    }

    fun removeNode(value: Int): Boolean {
        val f = value and 0x3FFFFFF
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            // o = indexof node
            if ((p[o + 2].toInt() and 0x3FFFFFF) == f) {
                // The triple stays in place until compact drops it, so count and size() still
                // include it.
                p[o] = -1;p[o + 1] = -1;p[o + 2] = 0x1FFFFFFFFFFFFFFFL// mark as removed
                return true
            }
            o += 3
        }
        return false

    }

    fun replaceNode(value: Int, l: Int, t: Int, r: Int, b: Int): Boolean {
        val f = value and 0x3FFFFFF
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            // o = indexof node
            val q = o + 2
            val a = p[q]
            if ((a.toInt() and 0x3FFFFFF) == f) {
                p[o] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFFL) // (32) (32);
                p[o + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL) // (32) (32);
                // Unlike updateNode, descendants keep their positions.
                p[q] = a or (2L shl 60)
                return true
            }
            o += 3
        }
        return false

    }

    fun readNode(value: Int, block: (l: Int, t: Int, r: Int, b: Int) -> Unit): Boolean {
        val value = value and 0x3FFFFFF
        val p = nodes
        val c = count
        var o = 0
        while (o < p.size - 2 && o < c) {
            if ((p[o + 2].toInt() and 0x3FFFFFF) == value) {
                val lt = p[o]
                val rb = p[o + 1]
                // Left and right come from the high halves, top and bottom from the low halves.
                block((lt shr 32).toInt(), lt.toInt(), (rb shr 32).toInt(), rb.toInt());return true
            }
            o += 3
        }
        return false
    }


}
