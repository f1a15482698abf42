/*
 * Holds one page of the message centre as nested beans. Message has the count, the page number and
 * a list of DataBean; each DataBean has a creation time, body text and an ExtDataBean, which wraps
 * the DeviceBean the message is about. All fields are private with getters and setters, so any
 * level can be null when it was never set, and readers should check each step of
 * getData().get(i).getExtData().getDevice().
 */
package com.belsalin.iot.iot_library.message.fragment;

import java.util.List;

/**
 * A page of the Aliyun message centre (/message/center/record/query): the messages, their count
 * and the page number queried.
 */
public class Message {
    private int count;
    private int queryPageNo;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getQueryPageNo() {
        return queryPageNo;
    }

    public void setQueryPageNo(int queryPageNo) {
        this.queryPageNo = queryPageNo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested classes, so they can be created without an enclosing Message instance.
     */
    public static class DataBean {
        /**
         * gmtCreate is a long, 0 until set.
         */
        private long gmtCreate;
        private String body;
        private ExtDataBean extData;

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public ExtDataBean getExtData() {
            return extData;
        }

        public void setExtData(ExtDataBean extData) {
            this.extData = extData;
        }

        public static class ExtDataBean {
            private DeviceBean device;

            public DeviceBean getDevice() {
                return device;
            }

            public void setDevice(DeviceBean device) {
                this.device = device;
            }

            /**
             * The device a message is about.
             */
            public static class DeviceBean {
                private String productName;
                private String icon;

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
