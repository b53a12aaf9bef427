/*
 * Fetches car brand and car model lists from the server by HTTP POST and turns each JSON reply
 * into an insertion-ordered map from code to display name. Both methods follow one flow: post the
 * request, fail unless the status is 200, read the body as UTF-8, consume the entity, parse it
 * with Gson, then walk the list under the content key.
 */
package com.velrolor.manager.remote;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.UrlConfig;
import com.velrolor.manager.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class CarModelApi {

    @SuppressWarnings("unchecked")
    public final LinkedHashMap<String, String> fetchCarBrands() throws IOException {
        // 获取HTTP客户端工具类实例
        HttpClientUtil client = HttpClientUtil.getClient();
        // 初始化POST请求对象
        HttpPost request = new HttpPost(UrlConfig.ACTIVE_BRAND);
        // 执行HTTP请求操作
        HttpResponse response = client.doPost(request);
        int status = response.getStatusLine().getStatusCode();
        // A non-200 reply fails as an unchecked RuntimeException instead of the declared
        // IOException, so callers catching only IOException will not catch it.
        if (status != HttpStatus.SC_OK) {
            throw new RuntimeException("");
        }
        // 获取响应Entity对象
        HttpEntity entity = response.getEntity();
        // 设置默认编码为UTF-8
        String data = EntityUtils.toString(entity, "UTF-8");
        // 消耗整个entity响应内容，（确保响应实体的内容流）
        if (entity != null) {
            // consumeContent finishes reading the entity's content stream so the connection can be
            // released.
            entity.consumeContent();
        }
        Map<String, Object> brandObject;
        brandObject = JsonUtil.getGson().fromJson(data,
                new BrandTypeToken(this).getType());
        LinkedHashMap<String, String> brandList = null;
        // An empty body or a JSON null parses to null here, and the method then returns null
        // instead of an empty map.
        if (null != brandObject) {
            brandList = new LinkedHashMap<String, String>();
            List<Map<String, Object>> brands = (List<Map<String, Object>>) brandObject.get("content");
            // Each entry under content must hold name and code. The code becomes the key, so a
            // repeated code keeps its first position but takes the later name: entries (A, x) then
            // (A, y) leave one key A mapped to y.
            for (int i = 0; i < brands.size(); i++) {
                String brand_name = brands.get(i).get("name").toString();
                String brand_code = brands.get(i).get("code").toString();
                brandList.put(brand_code, brand_name);
            }
        }
        return brandList;
    }

    @SuppressWarnings("unchecked")
    public final LinkedHashMap<String, String> fetchCarModels(String brandCode) throws IOException {

        // 设置请求参数
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        BasicNameValuePair code = new BasicNameValuePair("code", brandCode);
        params.add(code);

        // 获取HTTP客户端工具类实例
        HttpClientUtil client = HttpClientUtil.getClient();

        // The brand code is sent in a UTF-8 form body, not in the URL.
        UrlEncodedFormEntity formData = new UrlEncodedFormEntity(params, "UTF-8");

        // 初始化POST请求对象
        HttpPost request = new HttpPost(UrlConfig.ACTIVE_CAR_TYPE);
        request.setEntity(formData);
        // 执行HTTP请求操作
        HttpResponse response = client.doPost(request);
        int status = response.getStatusLine().getStatusCode();
        if (status != HttpStatus.SC_OK) {
            throw new RuntimeException("");
        }

        // 获取响应Entity对象
        HttpEntity entity = response.getEntity();
        // 设置默认编码为UTF-8
        String data = EntityUtils.toString(entity, "UTF-8");
        // 消耗整个entity响应内容，（确保响应实体的内容流）
        if (entity != null) {
            entity.consumeContent();
        }
        Map<String, Object> modelObject;
        modelObject = JsonUtil.getGson().fromJson(data,
                new ModelTypeToken(this).getType());

        LinkedHashMap<String, String> modelList = new LinkedHashMap<String, String>();
        List<Map<String, Object>> models = (List<Map<String, Object>>) modelObject.get("content");
        // car_model is the key and model_name the value, so the map keeps the server's order with
        // one entry per distinct car_model.
        for (Map<String, Object> m : models) {
            String model_name = m.get("model_name").toString();
            String car_model = m.get("car_model").toString();
            modelList.put(car_model, model_name);
        }
        return modelList;
    }
}
