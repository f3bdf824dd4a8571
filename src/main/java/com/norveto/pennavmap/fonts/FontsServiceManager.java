/*
 * Downloads the font catalogue from the API, fetches each font's three weight files and replaces
 * the stored Room fonts with the results. getFonts makes the list call asynchronously, clears the
 * font table, then for each model builds a PIFonts entity, downloads its regular, medium and
 * semi-bold bytes in parallel and inserts it. A shared counter reports success once as many
 * inserts have finished as models were received; failed steps report an error through the same
 * FontLoadCallback.
 */
package com.norveto.pennavmap.fonts;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.fonts.enums.FontStyleWeight;
import com.norveto.pennavmap.models.PIFonts;
import com.norveto.pennavmap.models.fonts.FontsModel;
import com.norveto.pennavmap.utils.AsyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontsServiceManager {

    private static FontsServiceManager instance;
    private List<FontsModel> fontsModelList;
    public static FontsServiceManager getInstance() {
        if(instance == null) {
            instance = new FontsServiceManager();
        }
        return instance;
    }

    /**
     * A failed call, an HTTP error, a null body or an empty list is reported as onFontsLoadedError
     * without touching the database.
     */
    public void getFonts(Context mContext , FontLoadCallback callback) {
        fontsModelList = new ArrayList<>();
        Call<List<FontsModel>> call = ApiController.getInstance(mContext).getApiMethods().getFonts();

        call.enqueue(new Callback<List<FontsModel>>() {
            @Override
            public void onFailure(Call<List<FontsModel>> call, Throwable t) {
                callback.onFontsLoadedError();
            }

            @Override
            public void onResponse(Call<List<FontsModel>> call, Response<List<FontsModel>> response) {
                if (response.isSuccessful()) {
                    List<FontsModel> dataModels = response.body();
                    if (dataModels != null && !dataModels.isEmpty()) {
                        // Using CompletableFuture to wait for deleteAll() to complete
                        CompletableFuture<Void> deleteAllFontsFuture = CompletableFuture.runAsync(() ->
                                RoomDB.getDatabase(mContext).fontDao().deleteAll());

                        // Inserts start only after the delete has finished, so new rows are never
                        // removed by it; the downloads then run on the thread that completed the
                        // delete.
                        deleteAllFontsFuture.thenRun(() -> {
                            // Success needs the count to reach the list size, e.g. three models
                            // need three inserts, so a model that reports an error instead keeps
                            // success from being reported.
                            AtomicInteger count = new AtomicInteger(0);

                            for (FontsModel dataModel : dataModels) {
                                PIFonts entity = mapDataIntoRoom(dataModel);

                                downloadAndInsertFonts(mContext, dataModel, entity, new FontLoadCallback() {
                                    @Override
                                    public void onFontsLoadedAndInserted(PIFonts piFonts) {
                                        AsyncUtils.runAsync(() -> {
                                            RoomDB.getDatabase(mContext).fontDao().insertFont(piFonts);
                                            // Incrementing after insertFont means success is
                                            // reported only once the final row has been written.
                                            if (count.incrementAndGet() >= dataModels.size()) {
                                                callback.onFontsLoadedAndInserted(null);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFontsLoadedError() {
                                        // Forwarded once per failing model, so the caller can
                                        // receive several errors.
                                        callback.onFontsLoadedError();
                                    }
                                });
                            }
                        });
                    } else {
                        callback.onFontsLoadedError();
                    }
                } else {
                    callback.onFontsLoadedError();
                }
            }

        });
    }

    /**
     * Blocks its thread until the three downloads end, and needs all three URLs; if any is missing
     * it reports an error without downloading.
     */
    private void downloadAndInsertFonts(Context mContext, FontsModel dataModel
            , PIFonts entity
            , FontLoadCallback callback) {
        if ((dataModel != null && dataModel.getRegularFileUrl() != null &&
                dataModel.getMediumFileUrl() != null && dataModel.getSemiboldFileUrl() != null)) {

            // One thread per weight so the three files download at once; the pool is shut down
            // after the callback.
            ExecutorService executor = Executors.newFixedThreadPool(3);

            List<Pair<String, FontStyleWeight>> fileUrls = List.of(
                    new Pair<>(dataModel.getRegularFileUrl(), FontStyleWeight.regular),
                    new Pair<>(dataModel.getMediumFileUrl(), FontStyleWeight.medium),
                    new Pair<>(dataModel.getSemiboldFileUrl(), FontStyleWeight.semiBold)
            );

            List<CompletableFuture<Void>> downloadFutures = fileUrls.stream()
                    .map(fileUrl -> CompletableFuture.runAsync(() -> {
                        try {
                            Response<ResponseBody> response = ApiController.getInstance(mContext)
                                    .getApiMethods().downloadFont(fileUrl.first).execute();
                            // A non-successful response or an IOException leaves that weight's
                            // bytes null.
                            if (response.isSuccessful()) {
                                byte[] fontBytes = response.body().bytes();
                                // Each task writes a different field of the shared entity, so the
                                // three tasks do not overwrite each other.
                                switch (fileUrl.second) {
                                    case regular:
                                        entity.setFontBytesRegular(fontBytes);
                                        break;
                                    case medium:
                                        entity.setFontBytesMeduim(fontBytes);
                                        break;
                                    case semiBold:
                                        entity.setFontBytesSemiBold(fontBytes);
                                        break;
                                }
                            }
                        } catch (IOException ignored) {
                        }
                    }, executor))
                    .collect(Collectors.toList());

            // Wait for all downloads to complete
            CompletableFuture<Void> allOf = CompletableFuture.allOf(downloadFutures.toArray(new CompletableFuture[0]));
            allOf.join();

            boolean allDownloadsSuccessful = downloadFutures.stream().allMatch(CompletableFuture::isDone);
            if (allDownloadsSuccessful) {
                // Weights that failed to download are still null here and later fall back to the
                // bundled default in FontsManager.createFont.
                callback.onFontsLoadedAndInserted(entity);
            } else {
                callback.onFontsLoadedError();
            }

            executor.shutdown();
        } else {
            callback.onFontsLoadedError();
        }
    }


    /**
     * Copies the server model into a new entity and serialises the styles list with Gson into one
     * JSON string, which FontsManager later reads through getStylesJsonObject. The byte fields
     * stay empty until the downloads fill them.
     */
    private PIFonts mapDataIntoRoom (FontsModel dataModel) {
        PIFonts entity = new PIFonts();
        entity.setName(dataModel.getName());
        entity.setLangCode(dataModel.getLangCode());
        entity.setRegularFileUrl(dataModel.getRegularFileUrl());
        entity.setMediumFileUrl(dataModel.getMediumFileUrl());
        entity.setSemiboldFileUrl(dataModel.getSemiboldFileUrl());
        Gson gson = new Gson();
        String stylesJson = gson.toJson(dataModel.getStyles());
        entity.setStylesJson(stylesJson);

        return  entity;
    }

    /**
     * Shared by both managers: success carries a PIFonts value, null at the top level here, and
     * failure carries nothing.
     */
    public  interface FontLoadCallback {
        void onFontsLoadedAndInserted(PIFonts piFonts);
        void onFontsLoadedError();
    }
}
