package scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener the position of the list's first visible item each time a scroll changes it.
 */
public class FirstItemScrollListener extends RecyclerView.OnScrollListener {

    public interface OnFirstItemChangedListener {
        void onFirstItemChanged(int position);
    }

    private OnFirstItemChangedListener mListener;
    private int mFirstItemPosition = RecyclerView.NO_POSITION;

    public void setOnFirstItemChangedListener(OnFirstItemChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION || position == mFirstItemPosition) {
            return;
        }
        mFirstItemPosition = position;
        if (mListener != null) {
            mListener.onFirstItemChanged(position);
        }
    }
}
