/*
 * Shows a panorama in a WebView that runs the krpano.html asset, with the six cube faces taken
 * from a Photo3D. onCreate prepares a local XML file through InitUtil and loads the page. It then
 * either fetches the photo using the id string passed under extra key "0", or uses a Photo3D
 * passed directly. updateXml rewrites the face URLs in that XML file, and output saves it, tells
 * the page the file path through setPath, and hides the loading indicator that onCreate showed.
 * The XML file therefore has to exist before updateXml runs.
 */
package com.renvelor.brc.ui.realty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Photo3D;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PhotoActivity extends BaseActivity {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Filled by ViewUtils.inject, and looked up again in onCreate before its listener is set.
	 */
	@ViewInject(R.id.return_btn)
	private View returnBtn;

	@ViewInject(R.id.web)
	private WebView webView;

	final String mimeType = "text/html";
	final String encoding = "utf-8";

	/**
	 * The panorama being shown, taken either from the intent or from the query response.
	 */
	private Photo3D photo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6922,
				new Class[]{Bundle.class}, void.class);
		if (result.isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// Injection must run after setContentView so that the annotated fields resolve to views in
		// this layout.
		ViewUtils.inject(activity);
		// The indicator is hidden only at the end of output, so it stays up until a photo has been
		// written, or until the screen closes after a failed query.
		showLoading();
		// Creates the XML that updateXml later parses, so it must come before either branch below.
		InitUtil.createPhotoXml(activity);
		returnBtn = findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PatchProxyResult result = PatchProxy.proxy(
						new Object[]{v}, this, changeQuickRedirect,
						false, 6927, new Class[]{View.class}, void.class);
				if (result.isSupported) {
					return;
				}
				finish();
			}
		});

		WebSettings settings = webView.getSettings();
		// JavaScript must be enabled for the javascript: setPath call made in output to run.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		try {
			// setAllowUniversalAccessFromFileURLs is called through reflection, and only on API 16
			// and above; any reflection failure is printed and the page still loads.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
				if (m != null) {
					m.invoke(webView.getSettings(), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.loadUrl("file:///android_asset/krpano.html");

		// A String is treated as an id to query and a Photo3D is used as it is; any other value
		// leaves the loading indicator showing with no photo.
		Serializable extra = getIntent().getExtras().getSerializable("0");
		if (extra instanceof String) {
			queryPhoto((String) extra);
		} else if (extra instanceof Photo3D) {
			photo = (Photo3D) extra;
			updateXml(photo);
		}
	}

	private void queryPhoto(String castId) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[]{castId}, this, changeQuickRedirect, false, 6923,
				new Class[]{String.class}, void.class);
		if (result.isSupported) {
			return;
		}
		ApiClient.getInstance().query3DPhoto(castId, new SimpleCallback() {

			@Override
			public void doExtra(JSONObject obj) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this,
						changeQuickRedirect, false, 6928,
						new Class[]{JSONObject.class}, void.class);
				if (result.isSupported) {
					return;
				}
				// Only status 200 with a data object goes on, and the first element of data.res is
				// parsed as the photo. A non-200 status or missing data shows a failure toast and
				// closes the screen.
				if (200 == status.getCode()) {
					JSONObject data = obj.optJSONObject("data");
					if (data != null) {
						try {
							// A missing or empty res array throws JSONException, which is only
							// printed, so the indicator stays up.
							JSONObject json = data.getJSONArray("res").getJSONObject(0);
							PhotoActivity.this.photo = Photo3D.parse(json);
							PhotoActivity.this.updateXml(PhotoActivity.this.photo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						PhotoActivity.this.toast(PhotoActivity.this.getString(R.string.str_quanjingtushibai));
						PhotoActivity.this.finish();
					}
				} else {
					PhotoActivity.this.toast(PhotoActivity.this.getString(R.string.str_quanjingtushibai));
					PhotoActivity.this.finish();
				}
			}
		});
	}

	/**
	 * Walks the root, then each scene child, then each image child. For the faces left, front,
	 * right, back, up and down it overwrites the first attribute with the matching URL from photo;
	 * only that fixed nesting is searched. Any parse or write error is printed, and output is then
	 * not reached.
	 */
	public void updateXml(Photo3D photo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{photo}, this,
				changeQuickRedirect, false, 6924,
				new Class[]{Photo3D.class}, void.class);
		if (result.isSupported) {
			return;
		}
		Document document;
		try {
			File filename = new File(InitUtil.getXmlPath(activity));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(filename);
			Element root = document.getDocumentElement();

			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				String value = nodes.item(i).getNodeName();

				if ("scene".equals(value)) {
					NodeList node = nodes.item(i).getChildNodes();
					for (int j = 0; j < node.getLength(); j++) {

						if ("image".equals(node.item(j).getNodeName())) {
							NodeList inode = node.item(j).getChildNodes();
							for (int k = 0; k < inode.getLength(); k++) {
								// Each face element must have an attribute at index 0; when url is
								// its only attribute, that is the one replaced.
								if ("left".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getLeftpic());
								} else if ("front".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getFrontpic());
								} else if ("right".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getRightpic());
								} else if ("back".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getBackpic());
								} else if ("up".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getToppic());
								}
								if ("down".equals(inode.item(k).getNodeName())) {
									inode.item(k).getAttributes().item(0).setNodeValue(photo.getBottompic());
								}
							}
						}
					}
				}
			}
			// The whole tree is written back to the same path it was read from.
			output(root, InitUtil.getXmlPath(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 输出到文件
	 *
	 * @param node 需要输出的结点
	 * @param path 输出到的文件全路径，包括文件名
	 */
	public void output(Node node, String path) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[]{node, path}, this, changeQuickRedirect,
				false, 6925, new Class[]{Node.class, String.class},
				void.class);
		if (proxyResult.isSupported) {
			return;
		}
		TransformerFactory tfactory = TransformerFactory.newInstance();

		try {
			Transformer transformer = tfactory.newTransformer();

			// The file is written with gb2312 declared as its encoding and with indentation.
			transformer.setOutputProperty(OutputKeys.ENCODING,
					"gb2312");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			DOMSource source = new DOMSource();

			source.setNode(node);

			StreamResult result = new StreamResult();

			result.setOutputStream(new FileOutputStream(path));

			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Runs whether or not the write succeeded, so once output is called the page is always
		// pointed at the path and the loading indicator is always hidden.
		webView.loadUrl("javascript:setPath('" + InitUtil.getXmlPath(activity) + "')");
		hideLoading();
	}

	/**
	 * Builds a complete krpano document as a string. It has one autorotating scene loaded at
	 * start, a view whose field of view starts at 80 and stays within 30 to 120, and a cube image
	 * whose six faces come from photo. The result is also printed to standard output.
	 */
	private String createXml(Photo3D photo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{photo}, this,
				changeQuickRedirect, false, 6926,
				new Class[]{Photo3D.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("<krpano onstart=\"action(start);\" >");
		builder.append(" <action name=\"start\" >");
		builder.append("\tloadscene(scene1 , null, MERGE);");
		builder.append(" </action>");
		builder.append("<autorotate  accel=\"1.5\" enabled=\"true\" horizon=\"0\" speed=\"5\" waittime=\"1\" />");
		builder.append("<scene name=\"scene1\" >");
		builder.append("<view fisheye=\"0\" fov=\"80\" fovmax=\"120\" fovmin=\"30\" />");
		builder.append(" <image progressive=\"false\" type=\"CUBE\" >");
		builder.append("  <left url=\"" + photo.getLeftpic() + "\" />");
		builder.append("  <front url=\"" + photo.getFrontpic() + "\" />");
		builder.append("  <right url=\"" + photo.getRightpic() + "\" />");
		builder.append("  <back url=\"" + photo.getBackpic() + "\" />");
		builder.append("  <up url=\"" + photo.getToppic() + "\" />");
		builder.append("  <down url=\"" + photo.getBottompic() + "\" />");
		builder.append(" </image>");
		builder.append("</scene>");
		builder.append("</krpano>");
		System.out.println("$$$$" + builder.toString());
		return builder.toString();
	}

}
