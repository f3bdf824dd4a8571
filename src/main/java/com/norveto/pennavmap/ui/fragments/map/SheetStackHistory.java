/*
 * Records moves between bottom sheets as a stack of source and destination pairs: addToHistory
 * pushes and removeLastTransitionFromHistory pops. A move to the same sheet is ignored, and so is
 * a move that exactly reverses the top entry, unless the top entry touches the category detail
 * sheet. A second collection, addedSheets, is trimmed on each pop and emptied by clearHistory.
 */
package com.norveto.pennavmap.ui.fragments.map;

import com.norveto.pennavmap.enums.SourceSelectedPoiType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SheetStackHistory {

    /**
     * Oldest first; the last element is the current transition that getCurrentSheetStack returns.
     */
    private List<SheetTransition> historyStack;

    private Set<SourceSelectedPoiType> addedSheets = new HashSet<>();

    public SheetStackHistory() {
        this.historyStack = new ArrayList<>();
    }

    public void addToHistory(SourceSelectedPoiType source, SourceSelectedPoiType destination) {
        if (source == destination) // both are same sheets
            return;
        if (!historyStack.isEmpty()) {
            // Example: with top (POI_SHEET to VENUE_SHEET), adding (VENUE_SHEET to POI_SHEET) is
            // skipped; with top (CATEGORY_DETAIL_SHEET to POI_SHEET), adding (POI_SHEET to
            // CATEGORY_DETAIL_SHEET) is pushed.
            SheetTransition lastTransition = historyStack.get(historyStack.size() - 1);
            // Skip a transition that only reverses the last one, unless the category detail sheet is involved
            if (lastTransition.getSourceSheet() == destination && lastTransition.getDestination() == source && checkCategoryDetailsSheetAbsent())
                return;
        }
        historyStack.add(new SheetTransition(source, destination));
    }


    /**
     * Returns true when the stack is empty, or when the top transition has both ends set and
     * neither end is CATEGORY_DETAIL_SHEET. True means the category detail sheet is absent.
     */
    public boolean checkCategoryDetailsSheetAbsent() {
        SheetTransition currentSheetStack = getCurrentSheetStack();
        return currentSheetStack == null || (currentSheetStack != null && currentSheetStack.getSourceSheet() != null && currentSheetStack.getDestination() != null && currentSheetStack.getSourceSheet() != SourceSelectedPoiType.CATEGORY_DETAIL_SHEET && currentSheetStack.getDestination() != SourceSelectedPoiType.CATEGORY_DETAIL_SHEET);
    }

    /**
     * Returns the top transition, or null when the stack is empty.
     */
    public SheetTransition getCurrentSheetStack() {
        return historyStack.isEmpty() ? null : historyStack.get(historyStack.size() - 1);
    }

    public void removeLastTransitionFromHistory() {
        if (!historyStack.isEmpty())
            historyStack.remove(historyStack.size() - 1);
        if (!addedSheets.isEmpty()) {
            // A HashSet has no insertion order, so the element dropped is whichever comes last
            // when the set is iterated.
            List<SourceSelectedPoiType> setList = new ArrayList<>(addedSheets);
            SourceSelectedPoiType lastElement = setList.remove(setList.size() - 1);
            addedSheets = new HashSet<>(setList);
        }
    }

    public void clearHistory() {
        // Both collections are created at construction, so this normally empties both together.
        if (historyStack != null && addedSheets != null) {
            historyStack.clear();
            addedSheets.clear();
        }
    }

    public int getHistoryStackSize() {
        if (historyStack == null)
            return 0;
        return historyStack.size();
    }

    /**
     * Mutable pair of sheet types; the setters change an entry in place without pushing a new one.
     */
    public static class SheetTransition {
        private SourceSelectedPoiType sourceSheet;
        private SourceSelectedPoiType destinationSheet;

        public SheetTransition(SourceSelectedPoiType source, SourceSelectedPoiType destination) {
            this.sourceSheet = source;
            this.destinationSheet = destination;
        }

        public SourceSelectedPoiType getSourceSheet() {
            return sourceSheet;
        }

        public SourceSelectedPoiType getDestination() {
            return destinationSheet;
        }

        public void setDestination(SourceSelectedPoiType destinationSheet) {
            this.destinationSheet = destinationSheet;
        }

        public void setSource(SourceSelectedPoiType sourceSheet) {
            this.sourceSheet = sourceSheet;
        }
    }
}
