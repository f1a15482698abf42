/*
 * Holds one tenant device record as a mutable object graph. The outer class carries the device's
 * own identifiers, location paths, status and timestamps, and points to nested objects for its
 * properties, product, category, manufacturer and channel options. Nothing is computed: each
 * setter stores its argument and each getter returns the stored field. A caller fills the graph by
 * creating the nested objects, setting their fields, then attaching them. Every class here
 * implements Serializable, so Java serialization can write the whole graph, as long as every
 * object reached through it, list elements included, is serializable too.
 */
package com.belsalin.iot.iot_library.camera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * every long and int zero and the boolean false until a setter runs. Readers should treat zero or
 * false as possibly meaning never set.
 */
public class TenantDevicesModelData implements Serializable {

    private String tid;
    private String iotId;
    private String productKey;
    private String nickName;
    private String serialNumber;
    private String mac;
    private String parentDeviceId;
    /**
     * The getter for this flag is getEnable rather than isEnable. Bean introspection still accepts
     * a get-prefixed boolean reader, so together with setEnable it forms a property named enable.
     */
    private boolean enable;
    private String label;
    /**
     * DeviceProperties holds its own iotId and serialNumber, and no code here keeps them equal to
     * this record's fields of the same name. Setting one side leaves the other unchanged.
     */
    private DeviceProperties deviceProperties;
    private String status;
    /**
     * These three timestamps are primitive longs, so an absent value reads as 0 rather than null,
     * and a real zero cannot be told apart from an unset one.
     */
    private long gmtModified;
    private long gmtCreate;
    private long lastOnlineTime;
    private String spaceId;
    private String houseId;
    private String projectId;
    private String spaceNamePath;
    private String spaceIdPath;
    private String deviceType;
    private String deviceImage;
    /**
     * This channel string is independent of ProductBaseInfo.channel, ProductBaseInfo.channelInfo
     * and channelOptionsDTO. The class ties none of them together, so each has to be set on its
     * own.
     */
    private String channel;
    private String deviceName;
    private ProductBaseInfo productBaseInfo;
    private CategoryBaseInfo categoryBaseInfo;
    /**
     * The same ManufacturerBaseInfo type is also used inside ProductBaseInfo. The two references
     * are set separately, so they may point at the same object or at different objects, and either
     * may be null.
     */
    private ManufacturerBaseInfo manufacturerBaseInfo;
    private ChannelOptionsDTO channelOptionsDTO;

    /**
     * Every accessor below only assigns or returns its field, with no checks. Null strings, empty
     * strings and negative numbers are all accepted and handed back unchanged.
     */
    public void setIotId(String iotId){
        this.iotId = iotId;
    }
    public String getIotId(){
        return iotId;
    }
    public void setProductKey(String productKey){
        this.productKey = productKey;
    }
    public String getProductKey(){
        return productKey;
    }
    public void setNickName(String nickName){
        this.nickName = nickName;
    }
    public String getNickName(){
        return nickName;
    }
    public void setSerialNumber(String serialNumber){
        this.serialNumber = serialNumber;
    }
    public String getSerialNumber(){
        return serialNumber;
    }
    public void setMac(String mac){
        this.mac = mac;
    }
    public String getMac(){
        return mac;
    }
    public void setTid(String tid){
        this.tid = tid;
    }
    public String getTid(){
        return tid;
    }
    public void setParentDeviceId(String parentDeviceId){
        this.parentDeviceId = parentDeviceId;
    }
    public String getParentDeviceId(){
        return parentDeviceId;
    }
    public void setEnable(boolean enable){
        this.enable = enable;
    }
    public boolean getEnable(){
        return enable;
    }
    public void setLabel(String label){
        this.label = label;
    }
    public String getLabel(){
        return label;
    }
    /**
     * Stores the reference as given, without copying, so later changes made through the caller's
     * reference are visible through this record, and the reverse holds too.
     */
    public void setDeviceProperties(DeviceProperties deviceProperties){
        this.deviceProperties = deviceProperties;
    }
    public DeviceProperties getDeviceProperties(){
        return deviceProperties;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return status;
    }
    public void setGmtModified(long gmtModified){
        this.gmtModified = gmtModified;
    }
    public long getGmtModified() {
        return gmtModified;
    }
    public void setGmtCreate(long gmtCreate){
        this.gmtCreate = gmtCreate;
    }
    public long getGmtCreate(){
        return gmtCreate;
    }
    public void setLastOnlineTime(long lastOnlineTime){
        this.lastOnlineTime = lastOnlineTime;
    }
    public long getLastOnlineTime(){
        return lastOnlineTime;
    }
    public void setSpaceId(String spaceId){
        this.spaceId = spaceId;
    }
    public String getSpaceId(){
        return spaceId;
    }
    public void setHouseId(String houseId){
        this.houseId = houseId;
    }
    public String getHouseId(){
        return houseId;
    }
    public void setProjectId(String projectId){
        this.projectId = projectId;
    }
    public String getProjectId(){
        return projectId;
    }
    public void setSpaceNamePath(String spaceNamePath){
        this.spaceNamePath = spaceNamePath;
    }
    public String getSpaceNamePath(){
        return spaceNamePath;
    }
    public void setSpaceIdPath(String spaceIdPath){
        this.spaceIdPath = spaceIdPath;
    }
    public String getSpaceIdPath(){
        return spaceIdPath;
    }
    public void setDeviceType(String deviceType){
        this.deviceType = deviceType;
    }
    public String getDeviceType(){
        return deviceType;
    }
    public void setDeviceImage(String deviceImage){
        this.deviceImage = deviceImage;
    }
    public String getDeviceImage(){
        return deviceImage;
    }
    public void setChannel(String channel){
        this.channel = channel;
    }
    public String getChannel(){
        return channel;
    }
    public void setDeviceName(String deviceName){
        this.deviceName = deviceName;
    }
    public String getDeviceName(){
        return deviceName;
    }
    public void setProductBaseInfo(ProductBaseInfo productBaseInfo){
        this.productBaseInfo = productBaseInfo;
    }
    public ProductBaseInfo getProductBaseInfo(){
        return productBaseInfo;
    }
    public void setCategoryBaseInfo(CategoryBaseInfo categoryBaseInfo){
        this.categoryBaseInfo = categoryBaseInfo;
    }
    public CategoryBaseInfo getCategoryBaseInfo(){
        return categoryBaseInfo;
    }
    public void setManufacturerBaseInfo(ManufacturerBaseInfo manufacturerBaseInfo){
        this.manufacturerBaseInfo = manufacturerBaseInfo;
    }
    public ManufacturerBaseInfo getManufacturerBaseInfo(){
        return manufacturerBaseInfo;
    }
    public void setChannelOptionsDTO(ChannelOptionsDTO channelOptionsDTO){
        this.channelOptionsDTO = channelOptionsDTO;
    }
    public ChannelOptionsDTO getChannelOptionsDTO(){
        return channelOptionsDTO;
    }

    /**
     * Static nested class, so it can be created as new TenantDevicesModelData.DeviceProperties()
     * with no enclosing instance. Serializing it on its own does not pull in an outer record.
     */
    public static class DeviceProperties implements Serializable {

        private List<TenantDeviceProperties> deviceProperties;
        private String serialNumber;
        private String iotId;

        /**
         * The list is stored and returned as the same instance, with no defensive copy. Adding to
         * the list obtained from getDeviceProperties changes this object, and a list that was
         * never set reads as null.
         */
        public void setDeviceProperties(List<TenantDeviceProperties> deviceProperties) {
            this.deviceProperties = deviceProperties;
        }
        public List<TenantDeviceProperties> getDeviceProperties() {
            return deviceProperties;
        }
        public void setIotId(String iotId){
            this.iotId = iotId;
        }
        public String getIotId(){
            return iotId;
        }
        public void setSerialNumber(String serialNumber){
            this.serialNumber = serialNumber;
        }
        public String getSerialNumber(){
            return serialNumber;
        }
    }


    /**
     * Describes the product a device belongs to. Most fields are plain values, but the category,
     * manufacturer and channel info references form a second level of the graph, and each stays
     * null until attached.
     */
    public static class ProductBaseInfo implements Serializable {

        private String id;
        private String productKey;
        private String productName;
        private String productModel;
        private String nodeType;
        private String netType;
        /**
         * These primitive booleans default to false, so an unset flag reads the same as an
         * explicit false. Their getters use the get prefix, like getEnable in the outer class.
         */
        private boolean status;
        private boolean joinGateway;
        private boolean supportLog;
        private String channel;
        private String productCategoryId;
        /**
         * The int here matches the int id of ManufacturerBaseInfo, but nothing checks that it
         * equals manufacturerBaseInfo.getId(). An unset value reads as 0.
         */
        private int manufacturerId;
        private ProductCategoryBaseInfo productCategoryBaseInfo;
        private ManufacturerBaseInfo manufacturerBaseInfo;
        private ChannelInfo channelInfo;
        private String operator;
        /**
         * createTime and updateTime are longs while activeTime is a String. Comparing activeTime
         * with the other two first needs it converted to the same form.
         */
        private long createTime;
        private int num;
        private int maintenancePeriod;
        private int fixPeriod;
        private String activeTime;
        private long updateTime;
        /**
         * This field is an int, not a boolean, so any int value can be stored. With getIsMonitor
         * and setIsMonitor, the bean property name becomes isMonitor. Like monitorOutTime below,
         * it reads 0 until set.
         */
        private int isMonitor;
        private int monitorOutTime;
        private String controlPanel;
        /**
         * The list is stored and handed back as the same instance, so callers share it with this
         * object. It stays null until setTcaTag is called.
         */
        private List<String> tcaTag;

        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return id;
        }
        public void setProductKey(String productKey){
            this.productKey = productKey;
        }
        public String getProductKey(){
            return productKey;
        }
        public void setProductName(String productName){
            this.productName = productName;
        }
        public String getProductName(){
            return productName;
        }
        public void setProductModel(String productModel){
            this.productModel = productModel;
        }
        public String getProductModel(){
            return productModel;
        }
        public void setNodeType(String nodeType){
            this.nodeType = nodeType;
        }
        public String getNodeType(){
            return nodeType;
        }
        public void setNetType(String netType){
            this.netType = netType;
        }
        public String getNetType(){
            return netType;
        }
        public void setStatus(boolean status){
            this.status = status;
        }
        public boolean getStatus(){
            return status;
        }
        public void setJoinGateway(boolean joinGateway){
            this.joinGateway = joinGateway;
        }
        public boolean getJoinGateway(){
            return joinGateway;
        }
        public void setSupportLog(boolean supportLog){
            this.supportLog = supportLog;
        }
        public boolean getSupportLog(){
            return supportLog;
        }
        public void setChannel(String channel){
            this.channel = channel;
        }
        public String getChannel(){
            return channel;
        }
        public void setProductCategoryId(String productCategoryId){
            this.productCategoryId = productCategoryId;
        }
        public String getProductCategoryId(){
            return productCategoryId;
        }
        public void setManufacturerId(int manufacturerId){
            this.manufacturerId = manufacturerId;
        }
        public int getManufacturerId(){
            return manufacturerId;
        }
        public void setProductCategoryBaseInfo(ProductCategoryBaseInfo productCategoryBaseInfo){
            this.productCategoryBaseInfo = productCategoryBaseInfo;
        }
        public ProductCategoryBaseInfo getProductCategoryBaseInfo(){
            return productCategoryBaseInfo;
        }
        public void setManufacturerBaseInfo(ManufacturerBaseInfo manufacturerBaseInfo){
            this.manufacturerBaseInfo = manufacturerBaseInfo;
        }
        public ManufacturerBaseInfo getManufacturerBaseInfo(){
            return manufacturerBaseInfo;
        }
        public void setChannelInfo(ChannelInfo channelInfo){
            this.channelInfo = channelInfo;
        }
        public ChannelInfo getChannelInfo(){
            return channelInfo;
        }
        public void setOperator(String operator){
            this.operator = operator;
        }
        public String getOperator(){
            return operator;
        }
        public void setCreateTime(long createTime){
            this.createTime = createTime;
        }
        public long getCreateTime(){
            return createTime;
        }
        public void setNum(int num){
            this.num = num;
        }
        public int getNum(){
            return num;
        }
        public void setMaintenancePeriod(int maintenancePeriod){
            this.maintenancePeriod = maintenancePeriod;
        }
        public int getMaintenancePeriod(){
            return maintenancePeriod;
        }
        public void setFixPeriod(int fixPeriod){
            this.fixPeriod = fixPeriod;
        }
        public int getFixPeriod(){
            return fixPeriod;
        }
        public void setActiveTime(String activeTime){
            this.activeTime = activeTime;
        }
        public String getActiveTime(){
            return activeTime;
        }
        public void setUpdateTime(long updateTime){
            this.updateTime = updateTime;
        }
        public long getUpdateTime(){
            return updateTime;
        }
        public void setIsMonitor(int isMonitor){
            this.isMonitor = isMonitor;
        }
        public int getIsMonitor(){
            return isMonitor;
        }
        public void setMonitorOutTime(int monitorOutTime){
            this.monitorOutTime = monitorOutTime;
        }
        public int getMonitorOutTime(){
            return monitorOutTime;
        }
        public void setControlPanel(String controlPanel){
            this.controlPanel = controlPanel;
        }
        public String getControlPanel(){
            return controlPanel;
        }
        public void setTcaTag(List<String> tcaTag){
            this.tcaTag = tcaTag;
        }
        public List<String> getTcaTag(){
            return tcaTag;
        }
    }

    /**
     * Has the same two fields as ChannelOptionsDTO but is a separate type, so an instance of one
     * cannot be assigned where the other is expected. Moving data between them means copying
     * channelNumber and channelName one at a time.
     */
    public static class ChannelInfo implements Serializable {

        private int channelNumber;
        private String channelName;

        public void setChannelNumber(int channelNumber){
            this.channelNumber = channelNumber;
        }
        public int getChannelNumber(){
            return channelNumber;
        }
        public void setChannelName(String channelName){
            this.channelName = channelName;
        }
        public String getChannelName(){
            return channelName;
        }
    }

    /**
     * Used both by the outer record and by ProductBaseInfo. Its int id defaults to 0 and its name
     * to null.
     */
    public static class ManufacturerBaseInfo implements Serializable {

        private int id;
        private String name;

        public void setId(int id){
            this.id = id;
        }
        public int getId(){
            return id;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return name;
        }
    }

    /**
     * Field for field identical to CategoryBaseInfo, yet the product's category uses this type and
     * the device's category uses the other. Values must be copied between them rather than
     * assigned.
     */
    public static class ProductCategoryBaseInfo implements Serializable {

        private String id;
        private String name;
        private boolean hadNextLevel;
        private String imageUrl;

        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return id;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return name;
        }
        /**
         * A primitive boolean, so a category whose flag was never set reads false. The getter uses
         * the get prefix rather than is.
         */
        public void setHadNextLevel(boolean hadNextLevel){
            this.hadNextLevel = hadNextLevel;
        }
        public boolean getHadNextLevel(){
            return hadNextLevel;
        }
        public void setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
        }
        public String getImageUrl(){
            return imageUrl;
        }
    }
    /**
     * Held directly by the outer record through categoryBaseInfo, separate from the category
     * nested under ProductBaseInfo. No code here keeps the two in step.
     */
    public static class CategoryBaseInfo implements Serializable {

        private String id;
        private String name;
        private boolean hadNextLevel;
        private String imageUrl;

        public void setId(String id){
            this.id = id;
        }
        public String getId(){
            return id;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return name;
        }
        public void setHadNextLevel(boolean hadNextLevel){
            this.hadNextLevel = hadNextLevel;
        }
        public boolean getHadNextLevel(){
            return hadNextLevel;
        }
        public void setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
        }
        public String getImageUrl(){
            return imageUrl;
        }
    }

    /**
     * Attached only to the outer record, while ChannelInfo hangs off ProductBaseInfo. The int
     * channelNumber reads 0 and channelName reads null until they are set.
     */
    public static class ChannelOptionsDTO implements Serializable {
        private String channelName;
        private int channelNumber;

        public void setChannelNumber(int channelNumber){
            this.channelNumber = channelNumber;
        }
        public int getChannelNumber(){
            return channelNumber;
        }
        public void setChannelName(String channelName){
            this.channelName = channelName;
        }
        public String getChannelName(){
            return channelName;
        }
    }


}
