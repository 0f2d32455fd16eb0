/*
 * Specializes the generic response wrapper to carry a single power metadata object.
 */
package com.talberio.assistantwrite.bean.response;

import com.talberio.repository.model.meta.PowerMeta;
import com.zalsatia.photo.manager.bean.GenericResponse;

public class PowerResponse extends GenericResponse<PowerMeta> {
}
