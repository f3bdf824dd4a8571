package com.norveto.pennavmap.entity.venue.data.mapper;

import com.norveto.pennavmap.models.VenueInfo;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.utils.mapper.EntityMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * this is an entity mapper class <-> implemented the mapper interface of EntityMapper<VenueInfoModel, VenueInfo>
 * @see EntityMapper
 * @see VenueInfoModel, VenueInfo
 */
public class VenueEntityMapper implements EntityMapper<VenueInfoModel, VenueInfo> {
    /**
     * Offline models get no images even if the entity holds some.
     */
    @Override
    public VenueInfoModel fromEntity(VenueInfo venueInfo, boolean offline) {
        List<String> images = venueInfo.getImages();

        // if offline, we have no images
        if (offline) {
            images = new ArrayList<>();
        }
        VenueInfoModel venueInfoModel = new VenueInfoModel(venueInfo, offline);
        // When offline, setImages is skipped, so images are whatever the VenueInfoModel
        // constructor sets.
        if (!offline){
            venueInfoModel.setImages(images);
        }
        return venueInfoModel;
    }

    @Override
    public List<VenueInfoModel> fromEntityList(List<VenueInfo> venueInfos, boolean offline) {
        // Maps each entity with the same offline flag; the result keeps the input order.
        return venueInfos.stream().map(entity -> fromEntity(entity, offline)).collect(Collectors.toList());
    }
}
