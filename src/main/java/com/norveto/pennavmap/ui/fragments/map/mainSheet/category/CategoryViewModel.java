/*
 * Loads categories from the Room database, keeps only those that at least one POI polygon
 * references, sorts them by localised name and publishes the result through the base class's
 * setData. getCategoriesFromDB starts the read and passes the raw list to
 * addCategoryAssociationWithPois, whose future result is stored.
 */
package com.norveto.pennavmap.ui.fragments.map.mainSheet.category;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CategoryViewModel extends BaseViewModel<List<CategoryDetails>> {


    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCategoriesFromDB() {
        AsyncUtils.runAsyncTask(() -> RoomDB.getDatabase(getApplication().getApplicationContext())
                        .categoryDb()
                        .getCategoriesList(),
                result ->  addCategoryAssociationWithPois(result).thenApply(categoryDetails -> {
                    setData(categoryDetails);
                    return categoryDetails;
                })
        );
    }

    /**
     * Returns at once; the filtering and sorting run on the common ForkJoin pool.
     */
    public CompletableFuture<List<CategoryDetails>> addCategoryAssociationWithPois(List<CategoryDetails> categoryDetailsList) {
        return CompletableFuture.supplyAsync(() -> {
            List<CategoryDetails> newCategoryDetailsList = new ArrayList<>();
            // One POI query per category: with categories A (3 POIs) and B (none), only A is
            // copied into the new list, and the input list is left unchanged.
            for (CategoryDetails categoryDetails : categoryDetailsList) {
                List<Integer> matchingPOIsIDs = RoomDB.getDatabase(getApplication().getApplicationContext()).poiPolygonsDao()
                        .getPOIsIdListByCategoryId(categoryDetails.getId());

                if (matchingPOIsIDs.size() > 0) {
                    newCategoryDetailsList.add(categoryDetails);
                }
            }
            return newCategoryDetailsList;
        }).thenApplyAsync(categoryDetails -> {
            // Sorting runs as a separate async stage and reorders the freshly built list in place.
            categoryDetails.sort(nameComparator);
            return categoryDetails;
        });
    }


    /**
     * Compares the localised names with their natural String order, so case still affects ordering.
     */
    Comparator<CategoryDetails> nameComparator = Comparator.comparing(
            category -> UtilsLanguage.getNameAsLanguageSelected(category.getName())
    );

}
