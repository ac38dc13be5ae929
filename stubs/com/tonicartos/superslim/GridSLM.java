/*
 * Stand-in for SuperSLiM's grid section (com.tonicartos.superslim, not served): its id and the item layout params
 * the editor sets (section manager, first position of the section, column count).
 */
package com.tonicartos.superslim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GridSLM {

    public static final int ID = 2;

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int slm = ID;
        private int firstPosition;
        private int numColumns = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                LayoutParams p = (LayoutParams) source;
                slm = p.slm;
                firstPosition = p.firstPosition;
                numColumns = p.numColumns;
            }
        }

        /** The given params as section params (a copy unless they already are). */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            return new LayoutParams(source);
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public int getSlm() {
            return slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }

        public int getNumColumns() {
            return numColumns;
        }
    }
}
