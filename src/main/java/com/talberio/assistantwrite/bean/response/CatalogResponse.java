/*
 * Specializes the generic response wrapper so its payload is a list of catalog metadata.
 */
package com.talberio.assistantwrite.bean.response;

import com.talberio.repository.model.meta.CatalogMeta;
import com.zalsatia.photo.manager.bean.GenericResponse;

import java.util.List;

public class CatalogResponse extends GenericResponse<List<CatalogMeta>> {
}
