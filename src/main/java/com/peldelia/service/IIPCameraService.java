/*
 * Declares local storage operations for IP cameras and their preset positions, each taking the
 * caller's xUtils DbManager. Preset positions are listed or picked by a tag and an int index.
 * Cameras are saved, deleted, updated, matched and listed by an id string, and a snapshot is
 * stored as raw bytes.
 */
package com.peldelia.service;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;

import java.util.List;

import org.xutils.DbManager;

public interface IIPCameraService {

	public void savePresentPosition(DbManager db, PresentPosition presentPosition);

	public void deletePresentPosition(DbManager db, PresentPosition presentPosition);

	public List<PresentPosition> getAllPresentPosition(DbManager db, String dbName, String tag);

	public PresentPosition getIndexPresentPosition(DbManager db, String dbName, String tag, int index);
	
	/**
	 * Takes the existing camera and its replacement as two separate objects.
	 */
	public void updateIpCamera(DbManager db, IPCamera oldIPCam, IPCamera newIPCam);
	
	public void updateSnapshot(DbManager db, IPCamera ipCam, byte[] snapshot);

	public void saveIPCamera(DbManager db, IPCamera ipCam);

	public void delIPCamera(DbManager db, IPCamera ipCam);

	public List<IPCamera> getAllIPCamera(DbManager db, String dbName, String id);
	
	public IPCamera getIPCamera(DbManager db, IPCamera ipCam);

	public boolean contain(DbManager db, IPCamera ipCam);

	public boolean containAllAttr(DbManager db, IPCamera ipCam);

	public void updateStatus(DbManager db, IPCamera ipCam);
}
