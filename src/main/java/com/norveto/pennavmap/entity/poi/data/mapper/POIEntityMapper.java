/*
 * Turns polygon models into PoiData objects, singly or as a whole list, and gives each one the
 * offline flag the caller passes in.
 */
package com.norveto.pennavmap.entity.poi.data.mapper;

import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.utils.mapper.EntityMapper;

import java.util.List;
import java.util.stream.Collectors;

public class POIEntityMapper implements EntityMapper<PoiData, POIsPolygonModel> {
    @Override
    public PoiData fromEntity(POIsPolygonModel poiInfo, boolean isOffline) {
        return new PoiData(poiInfo,isOffline);
    }

    @Override
    public List<PoiData> fromEntityList(List<POIsPolygonModel> poiPolygonModel, boolean isOffline) {
        // Each entry is mapped with the same flag and the list keeps the input order. An empty
        // list gives an empty list.
        return poiPolygonModel.stream()
                .map(entity -> fromEntity(entity, isOffline))
                .collect(Collectors.toList());
    }
}
