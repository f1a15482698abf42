// Stand-in for com.aliyun.iot.aep.component.router.Router of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.component.router;

public class Router {
}
