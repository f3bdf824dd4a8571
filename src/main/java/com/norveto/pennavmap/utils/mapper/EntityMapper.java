package com.norveto.pennavmap.utils.mapper;

import java.util.List;

/**
 * Technically not a mapper but an adapter that can includes a mapping.
 *
 * @param <DOMAIN> value object passed between the different clean architecture layers, already mapped.
 * @param <ENTITY> data model that has to be mapped into domain model to pass layers.
 */
public interface EntityMapper<DOMAIN, ENTITY> {

    /**
     * Maps one entity into its domain form; isCurrent is passed through unchanged to the mapping.
     */
    public DOMAIN fromEntity(ENTITY entity, boolean isCurrent);

    /**
     * List form of fromEntity, taking the same isCurrent flag for every element.
     */
    public List<DOMAIN> fromEntityList(List<ENTITY> entityList, boolean isCurrent);
}
