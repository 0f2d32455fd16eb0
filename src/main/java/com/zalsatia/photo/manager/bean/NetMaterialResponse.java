package com.zalsatia.photo.manager.bean;

import java.util.List;

/**
 * A page of the material library.
 */
public class NetMaterialResponse extends GenericResponse<List<NetMediaMeta>> {
}
