/*
 * Maps a LanmeLorListItem to an integer list view type built by TypeX.generateappfacType from a
 * group code and an index. Six public constants cover the custom-style group 2018 and the default
 * group 2019, and GetLanmeLorItemType returns one of these, an article type passed through
 * unchanged, a computed default, or 0.
 */
package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.kt.TypeX;

public final class  LanmeLor2PublishStyle {

   /**
    * Group codes passed as the first argument to generateappfacType; CMS_SPECIAL is used for
    * custom-style results and CMS_DEFAULT for the rest.
    */
   final static int  CMS_SPECIAL = 2018;
   final static int  CMS_DEFAULT = 2019;

   public final static int CMSBigImg = TypeX.INSTANCE.generateappfacType( CMS_SPECIAL, 1);
   public final static int CMSThreeImg = TypeX.INSTANCE.generateappfacType(CMS_SPECIAL, 2);
   public final static int CMS3OnlyTitle = TypeX.INSTANCE.generateappfacType( CMS_SPECIAL, 3);

   public final static int CMS_IMG_TXT = TypeX.INSTANCE.generateappfacType( CMS_DEFAULT, 1);
   public final static int CMS_PHOTOS = TypeX.INSTANCE.generateappfacType( CMS_DEFAULT, 2);
   public final static int CMS_VIDEO = TypeX.INSTANCE.generateappfacType( CMS_DEFAULT, 5);


   /**
    * Returns 0 for non-article items, a null articleItem, and custom styles other than 1, 2, 3, 4,
    * 7 or 11. Without a custom style, an article type above 9999 (say 10001) is returned
    * unchanged, while a smaller one (say 3) is ignored and the item's business type, for example
    * 5, becomes generateappfacType(2019, 5), the same value as CMS_VIDEO.
    */
   public static int GetLanmeLorItemType(LanmeLorListItem item){
      int type = 0;
      if( item.isArticleItem()&& item.articleItem != null){
         if( !item.articleItem.hasCmsCustomStyle()){
                    if( item.articleItem.getType() > 9999){
                         type =  item.articleItem.getType();
                    }else {
                         int styleType = item.getBussnissType();
                         type =  TypeX.INSTANCE.generateappfacType(CMS_DEFAULT, styleType);
                    }
         }else{//个性化设置的时候
            int styletype = item.articleItem.getCmsCustomStyle().type;
            // Styles 1, 7, 4 and 11 all map to the same big-image type.
            if(  styletype == 1 || styletype == 7 || styletype == 4 || styletype == 11){
                        type = CMSBigImg;
            }else if( styletype == 2){
                        type = CMSThreeImg;
            }else if(styletype == 3){
                        type = CMS3OnlyTitle;
            }
         }
      }

      return  type;
   }
}
