/*
 * Turns stored campus records into DomainCampus objects and gives each the same offline flag; the
 * list form maps each element in order.
 */
package com.norveto.pennavmap.entity.campus.data.mapper;

import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.utils.mapper.EntityMapper;

import java.util.List;
import java.util.stream.Collectors;

public class CampusEntityMapper implements EntityMapper<DomainCampus, CampusInfoModel> {

  @Override
  public DomainCampus fromEntity(CampusInfoModel model, boolean isOffline) {
    return new DomainCampus(model, isOffline);
  }

  @Override
  public List<DomainCampus> fromEntityList(List<CampusInfoModel> campusInfoModels, boolean isOffline) {
    // Returns a new list in input order, and an empty input gives an empty list.
    return campusInfoModels.stream().map(entity -> fromEntity(entity,isOffline)).collect(Collectors.toList());
  }
}
