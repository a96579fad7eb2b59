/*
 * Holds a drawer entry's label and image resource ID, with explicit setters and getters over both
 * mutable properties.
 */
package id.hino.connect.model

class DrawerItem(internal var itemName: String, internal var imgResID: Int) {
    fun setItemName(itemName: String){
        this.itemName = itemName
    }
    fun setImgResID(imgResID: Int){
        this.imgResID = imgResID
    }
    fun getItemName(): String{
        return itemName
    }
    fun getImgResID(): Int{
        return imgResID
    }
}
