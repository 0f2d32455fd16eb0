/*
 * Specializes the generic response wrapper so its payload is a list of draft-list metadata
 * entries.
 */
package com.talberio.assistantwrite.bean.response;

import com.talberio.repository.model.meta.article.DraftListMeta;
import com.zalsatia.photo.manager.bean.GenericResponse;

import java.util.List;

public class DraftListResponse extends GenericResponse<List<DraftListMeta>> {
}
