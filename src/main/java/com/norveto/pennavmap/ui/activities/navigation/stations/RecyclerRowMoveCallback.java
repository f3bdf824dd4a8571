/*
 * Controls drag-to-reorder for the stations list. Long-press drag and swipe are both off, so a
 * drag only starts when other code asks ItemTouchHelper to start it, and only vertical moves are
 * allowed. getMovementFlags and onMove both refuse to move the row at itemCount minus
 * getLastIndex(). They also refuse a user-location station at position 0 while the last known
 * location is off campus. An accepted move goes to the ItemTouchHelperContract as onRowMoved and
 * is followed by onDragEnd, and selection and clearing of a PIStationsAdapter.ViewHolder go to it
 * as onRowSelected and onRowClear.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.models.station.StationModel;

import penguin.com.pennav.PILocationManager;

public class RecyclerRowMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperContract itemTouchHelperContract;
    /**
     * Reassigned on every onMove call and read only there.
     */
    private RecyclerView.Adapter recyclerViewAdapter;

    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);
        void onDragEnd();
        void onRowSelected(PIStationsAdapter.ViewHolder myViewHolder);
        void onRowClear(PIStationsAdapter.ViewHolder myViewHolder);
    }

    public RecyclerRowMoveCallback(ItemTouchHelperContract adapter) {
        itemTouchHelperContract = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() { return false; }

    @Override
    public boolean isItemViewSwipeEnabled() { return false; }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // Example: with 5 rows and the maximum not yet added, lastIndex is 1, so row 4 (the last)
        // cannot be dragged. Once the maximum is added, lastIndex is 0, so the compared index
        // equals itemCount, no row matches, and every row stays draggable.
        int lastIndex = getLastIndex();

        if (viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount()-lastIndex) {
            return makeMovementFlags(0, 0);
        }

        // The cast assumes the list is backed by PIStationsAdapter; any other adapter throws
        // ClassCastException here.
        PIStationsAdapter adapter = (PIStationsAdapter) recyclerView.getAdapter();
        StationModel dataAtPosition0 = adapter.getDataAtPosition(0);

        // A top row holding the user's location is pinned while the last known location is off
        // campus; if no location is known yet, the row stays draggable.
        if (PILocationManager.getLastKnownLocation() != null && viewHolder.getAdapterPosition() == 0 &&
                PILocationManager.getLastKnownLocation().offCampus && dataAtPosition0.isUserLocationType()){
            return makeMovementFlags(0, 0);
        }

        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 0 when the station maximum is reached and 1 otherwise, so the locked row is the last one
     * only while the maximum is not reached.
     */
    private static int getLastIndex() {
        return StationManager.getInstance().isMaximumAdded() ? 0 : 1;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target)
    {
        recyclerViewAdapter = recyclerView.getAdapter();

        PIStationsAdapter adapter = (PIStationsAdapter) recyclerView.getAdapter();
        // Reads the target row, which the check below only inspects when the target is position 0,
        // so nothing can be dropped onto a pinned off-campus user-location row at the top.
        StationModel dataAtPosition0 = adapter.getDataAtPosition(target.getAdapterPosition());
        if (PILocationManager.getLastKnownLocation() != null &&
                target.getAdapterPosition() == 0 &&
                PILocationManager.getLastKnownLocation().offCampus &&
                dataAtPosition0.isUserLocationType()){
            return false;
        }
        int lastIndex = getLastIndex();
        // Also refuses a move whose dragged row is the locked last row, matching the rule in
        // getMovementFlags.
        if (recyclerViewAdapter.getItemCount() - lastIndex == viewHolder.getAdapterPosition()) {
            return false;
        }

        // The contract reorders its data before true is returned; ItemTouchHelper then calls
        // onMoved for the same step.
        itemTouchHelperContract.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }
    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos,
                        int x, int y) {
        // ItemTouchHelper calls onMoved after each accepted onMove, so onDragEnd fires once per
        // swap step during a drag, not only when the row is dropped.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (itemTouchHelperContract != null) {
            itemTouchHelperContract.onDragEnd();
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) { }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Only drag or swipe states notify the contract; the end of an interaction is reported
        // through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof PIStationsAdapter.ViewHolder) {

                PIStationsAdapter.ViewHolder myViewHolder = (PIStationsAdapter.ViewHolder) viewHolder;
                itemTouchHelperContract.onRowSelected(myViewHolder);
            }

        }
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // ItemTouchHelper calls clearView when the user releases the row, so this pairs with the
        // onRowSelected call above.
        if (viewHolder instanceof PIStationsAdapter.ViewHolder) {
            PIStationsAdapter.ViewHolder myViewHolder = (PIStationsAdapter.ViewHolder) viewHolder;
            itemTouchHelperContract.onRowClear(myViewHolder);
        }
    }
}
