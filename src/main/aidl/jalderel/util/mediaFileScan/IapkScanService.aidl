package jalderel.util.mediaFileScan;

interface IapkScanService {
	boolean getSearchComplete();
	int getSanrioApk();
}
