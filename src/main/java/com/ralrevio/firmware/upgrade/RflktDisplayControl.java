/*
 * Drives a display over two control points: display commands and their replies use the display
 * control point, while config loads, deletes and element value updates use the data transfer
 * control point. Replies arrive in onPacket, which updates the shared TransferSession under its
 * lock, posts listener notifications through handler, and turns transfer replies into events for
 * handleEvent. Loading a config is a state machine that starts in READY and sends the config hash
 * in SENDING_HASH. Only a failed hash reply leads on to an init transfer, data packets and an end
 * packet, and dataTimer times each stage out. setValue queues element values per page, and
 * updatePendingElements packs them into 20-byte update packets for the nearest page that has
 * pending values.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;
import android.os.Build;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.display2.DisplaySound;
import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ValueType;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.SensorSettings;
import com.ralrevio.activitydata.SettingsListener;
import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.connector.hash.HashUtil;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dcp.DisplayStatePacket;
import com.ralrevio.dcp.response.AutoPageScrollPacket;
import com.ralrevio.dcp.response.BacklightPacket;
import com.ralrevio.dcp.response.ColorInvertedPacket;
import com.ralrevio.dcp.response.ConfigVersionsPacket;
import com.ralrevio.dcp.response.DateDisplayOptionsPacket;
import com.ralrevio.dcp.response.DatePacket;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;
import com.ralrevio.dcp.response.PageIndexPacket;
import com.ralrevio.dcp.response.PlaySoundPacket;
import com.ralrevio.dcp.response.SleepOnDisconnectPacket;
import com.ralrevio.c.f.appearance.DeviceNamePacket;
import com.ralrevio.c.f.dtcp.DtcpOpCode;
import com.ralrevio.c.f.dtcp.response.ConfigHashResponse;
import com.ralrevio.c.f.dtcp.response.EndTransferResponse;
import com.ralrevio.c.f.dtcp.response.InitDataTransferResponse;
import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.analytics.Analytics;
import com.ralrevio.scheduler.PeriodicTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Helper managing a RFLKT display: display control commands, element updates and
 * config transfers over the data transfer control point.
 */
public class RflktDisplayControl extends BaseConnection implements SensorSettings {
	
	private static final String LOG_TAG = "RFLKT_Helper";
	
	static final Logger LOG = new Logger(LOG_TAG);
	
	/**
	 * Size of one data transfer packet; a data packet spends 2 bytes on its header and an element
	 * update packet spends 3, which leaves 18 and 17 payload bytes.
	 */
	private static final int DATA_PACKET_SIZE = 20;
	
	/**
	 * Both the length of a hash packet buffer (op code, flag, 16 hash bytes) and the most hash
	 * bytes packed into one data packet after its 2-byte header.
	 */
	private static final int HASH_PACKET_SIZE = 18;
	
	/**
	 * On timer_tick, each of these four timeouts is compared with dataTimer's elapsed time in one
	 * transfer state. dataTimer restarts on every state change and after each data packet, so
	 * INIT, DATA and TRANSFER bound the wait for a single reply. HASH bounds the whole hash
	 * exchange, because hash chunks do not change state.
	 */
	private static final long INIT_TIMEOUT_MS = 10000L;
	
	private static final long TRANSFER_TIMEOUT_MS = 10000L;
	
	private static final long DATA_TIMEOUT_MS = 10000L;

	private static final long HASH_TIMEOUT_MS = 10000L;
	
	/**
	 * A set of listeners to pass notifications to.
	 */
	final CopyOnWriteArraySet<SettingsListener> listeners = new CopyOnWriteArraySet<SettingsListener>();

	// Common state
	
	private final Context context;
		
	/**
	 * Holds the shared display and transfer values and is also the lock that guards them; the
	 * getters, handlers and send helpers access its fields inside synchronized (state).
	 */
	private final TransferSession state = new TransferSession();
	
	/**
	 * Target of display commands such as backlight, page, date and sound; the constructor rejects
	 * any other characteristic type.
	 */
	private final RawPacket displayControlPoint;
	
	/**
	 * Target of config hash, init, data, end transfer, delete and element update packets.
	 */
	private final RawPacket dataTransferControlPoint;
	
	/**
	 * Scrolls pages from the phone for products without built-in auto scroll;
	 * sendSetAutoPageScrollDelay sets its period and starts or stops it, and onDisconnected stops
	 * it.
	 */
	private final PeriodicTask autoScrollTimer = new TimerTickTask(this, 1000);
	
	/**
	 * Stage timer of the transfer state machine: setState stops it on READY and restarts it on any
	 * other state, and the handlers read its elapsed time to detect timeouts.
	 */
	private final PeriodicTask dataTimer = new PollTickTask(this, 1000);
	
	/**
	 * Started by setValue when a queued value changed and the timer is not already running.
	 */
	final PeriodicTask updateTimer = new PollTask(this, 200);

    /**
     * Main constructor for a RFLKT.
     */
    public RflktDisplayControl(ControlPointHost params, RawPacket displayControlPoint, RawPacket dataTransferControlPoint, Context context) {
    	super(params, displayControlPoint);
    	
    	// Both checks run before any field is set, so a wrong characteristic fails construction
    	// with an AssertionError.
    	if (!displayControlPoint.isType(GattCharacteristic.DISPLAY_CONTROL_POINT)) {
    		throw new AssertionError("Unexpected characteristic " + displayControlPoint.getCharacteristic());
    	}
    	
    	if (!dataTransferControlPoint.isType(GattCharacteristic.DATA_TRANSFER_CONTROL_POINT)) {
    		throw new AssertionError("Unexpected characteristic " + dataTransferControlPoint.getCharacteristic());
    	}
    	
    	this.displayControlPoint = displayControlPoint;
    	this.dataTransferControlPoint = dataTransferControlPoint;
    	this.context = context;
    	
    	// initButtons only acts while the button map is empty, so a later DeviceNamePacket can
    	// still set up buttons if this product type is not recognised.
    	initButtons(params.getProductType());
    	setState(TransferState.READY);
	}
    
    // DisplayCapability implementation
    
	@Override
	public void addListener(SettingsListener listener) {
		listeners.add(listener);
	}

	@Override
	@Deprecated
	public void beginUpdates() {
		LOG.warn("beginUpdates - no need to call this anymore");
	}
	
	@Override
	@Deprecated
	public void endUpdates() {
		LOG.warn("endUpdates - no need to call this anymore");
	}
	
	// getters
	
	@Override
	public int getAutoPageScrollDelay() {
		synchronized (state) {
			return state.autoPageScrollDelay;
		}
	}

	@Override
	public int getBacklightPercent() {
		synchronized (state) {
			return state.backlightPercent;
		}
	}

	@Override
	public int[] getConfigVersions() {
		synchronized (state) {
			// Returns a copy, so callers cannot change the stored array that preferredVersion
			// reads at the next load.
			return Arrays.copyOf(state.configVersions, state.configVersions.length);
		}		
	}

	@Deprecated
	@Override
	public Calendar getDate() {
		// Always returns null; no date is kept in the session.
		return null;
	}

	@Override
	public DateFormat getDateFormat() {
		synchronized (state) {
			return (state.dateFormat == null) ? null : state.dateFormat;
		}
	}

	@Override
	public DisplayConfiguration getProfile() {
		synchronized (state) {
			// Returns the config most recently passed to loadProfile. It is stored before the
			// binary is built, so it is non-null during a load and also after a failed one; a
			// delete sets it to null.
			return state.pendingConfig;
		}
	}

	@Override
	public LoadResult getLoadStatus() {
		synchronized (state) {
			// Holds the status recorded by the most recent notifyLoadComplete.
			return state.loadResult;
		}
	}

	@Override
	public int getLoadProgress() {
		synchronized (state) {
			// -1 means no transfer is running; otherwise the percent comes from TransferProgress.
			return (state.transferData != null) ? state.transferData.getPercent() : -1;
		}
	}

	@Override
	public DisplayPage getPage() {
		synchronized (state) {
			// Null when no config is loaded or the current page is still unknown (negative);
			// otherwise the page is looked up by currentPage in the loaded config.
			return (state.pendingConfig == null || state.currentPage < 0) ? null : state.pendingConfig.getPage(state.currentPage);
		}
	}

	@Override
	public int getPageIndex() {
		synchronized (state) {
			return state.currentPage;
		}		
	}

	@Override
	public DayOfWeek getDayOfWeek() {
		synchronized (state) {
			return state.dayOfWeek;
		}				
	}

	@Override
	public TimeFormat getTimeFormat() {
		synchronized (state) {
			return state.timeFormat;
		}		
	}

	@Override
	public WatchfaceStyle getWatchfaceStyle() {
		synchronized (state) {
			return state.watchfaceStyle;
		}		
	}

	@Override
	public boolean isButtonPressed(ButtonPosition buttonPosition) {
		synchronized (state) {
			ButtonStateMachine machine = state.buttons.get(buttonPosition);
			// Positions that have no state machine, such as SCREEN on a product without it, report
			// not pressed.
			return (machine != null) ? machine.isPressed() : false;
		}		
	}

	@Override
	public boolean isColorInverted() {
		synchronized (state) {
			return state.colorInverted;
		}
	}

	@Override
	public boolean isRunning() {
		synchronized (state) {
			// A transfer counts as running from a successful load start until gotoReady clears
			// transferData.
			return state.transferData != null;
		}		
	}

	@Override
	public boolean isSleepOnDisconnect() {
		synchronized (state) {
			return state.sleepOnDisconnect;
		}
	}

	/**
	 * Loads (or deletes) a config on the display.
	 * @param configuration the config to load or null to delete the current one
	 * @return the result of starting the load or of the delete request
	 */
	@Override
	public LoadResult loadProfile(final DisplayConfiguration configuration) {
		LOG.debug(new Object[]{"loadConfig", (configuration != null) ? "load" : "delete"});
	
		// A null configuration becomes the delete event, so user_load_config never receives null
		// from here; in any state other than READY, both events return LOAD_ALREADY_IN_PROGRESS.
		return (configuration != null) ? handleEvent(ConfigTransferEvent.user_load_config, configuration) : handleEvent(ConfigTransferEvent.user_delete_config);
	}

	@Override
	public void onStart() {
		super.onStart();
		
        registerCapability(SensorType.Rflkt);
		
        // The reply stores state.configVersions for preferredVersion. When the stored versions are
        // missing or outside 1 to 3, a load falls back to the product type.
        sendGetConfigVersions();
		
		// Sets the display clock to the phone's current time.
		setDate(Calendar.getInstance());
		sendGetPageIndex();
		// Re-applies the stored delay; on products without built-in auto scroll this also restarts
		// the local scroll timer.
		sendSetAutoPageScrollDelay(getAutoPageScrollDelay());
	}

	@Override
	protected void clearListeners() {
		listeners.clear();
	}

	@Override
	public void onDisconnected() {
		super.onDisconnected();
		
		LOG.info("onDeviceNotConnected stopping autoscroll");
		
		// Only the local auto scroll timer is stopped here.
		autoScrollTimer.stop();
	}
	
	@Override
	public void onPacket(Packet packet) {
		// Display replies are applied while holding the same lock that every getter takes.
		synchronized (state) {
			switch (packet.getType()) {
			case DCP_DisplayStatePacket:
				DisplayStatePacket dcpDisplayStatePacket = (DisplayStatePacket)packet;
				
				// keep the page index in sync with the one reported by the display
				int packetPageIndex = dcpDisplayStatePacket.getPageIndex();
				// Only an actual change of page is stored and reported.
				if (state.currentPage != packetPageIndex) {
					state.currentPage = packetPageIndex;
					notifyPageIndexReceived(state.currentPage);
				}
				
				for (ButtonStateMachine machine : state.buttons.values()) {
					// A button counts as pressed when the packet does not report it released.
					// State machine calls and notifications happen only when this differs from the
					// machine's current state, so repeated reports of the same state stay silent.
					boolean active = !dcpDisplayStatePacket.isButtonReleased(machine.getButton());
					if (active != machine.isPressed()) {
						if (active) {
							machine.onPress();
						} else {
							machine.onRelease();
						}
						notifyButtonStateChanged(machine.getButton(), active);
					}
				}
				
				break;
			case DCPR_BacklightPacket:
				BacklightPacket backlightPercentPacket = (BacklightPacket)packet;
				// A failed reply leaves the stored value untouched and is only logged; each DCPR
				// case below does the same.
				if (backlightPercentPacket.isSuccess()) {
					state.backlightPercent = backlightPercentPacket.getBacklightPercent();
					notifyBacklightPercentReceived(state.backlightPercent);
				} else {
					LOG.error("processPacket invalid packet", packet);						
				}
				break;
			case DCPR_ColorInvertedPacket:
				ColorInvertedPacket colorInvertedPacket = (ColorInvertedPacket)packet;
				if (colorInvertedPacket.isSuccess()) {
					state.colorInverted = colorInvertedPacket.isInverted();
					notifyColorInvertedReceived(state.colorInverted);
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_PageIndexPacket:
				PageIndexPacket pageIndexPacket = (PageIndexPacket)packet;
				if (pageIndexPacket.isSuccess()) {
					state.currentPage = pageIndexPacket.getPageIndex();
					notifyPageIndexReceived(state.currentPage);
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_ConfigVersionsPacket:
				ConfigVersionsPacket configVersionsPacket = (ConfigVersionsPacket)packet;
				if (configVersionsPacket.isSuccess()) {
					// These versions feed preferredVersion at the next load.
					state.configVersions = configVersionsPacket.getVersions();
					notifyConfigVersionsReceived(state.configVersions);
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_DateDisplayOptionsPacket:
				DateDisplayOptionsPacket dateDisplayOptionsPacket = (DateDisplayOptionsPacket)packet;
				if (dateDisplayOptionsPacket.isSuccess()) {
					// All four options are replaced together from one reply, then reported in one
					// notification.
					state.dateFormat = dateDisplayOptionsPacket.getDateFormat();
					state.timeFormat = dateDisplayOptionsPacket.getTimeFormat();
					state.dayOfWeek = dateDisplayOptionsPacket.getStartDayOfWeek();
					state.watchfaceStyle = dateDisplayOptionsPacket.getWatchfaceStyle();

					notifyDisplayOptionsReceived(state.dateFormat, state.timeFormat, state.dayOfWeek, state.watchfaceStyle);
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_AutoPageScrollPacket:
				AutoPageScrollPacket autoPageScrollPacket = (AutoPageScrollPacket)packet;
				if (autoPageScrollPacket.isSuccess()) {
					// The delay is not read from the reply; getAutoPageScrollDelay returns the
					// value stored when the delay was sent.
					notifyAutoPageScrollReceived();
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_SleepOnDisconnectPacket:
				SleepOnDisconnectPacket sleepOnDisconnectPacket = (SleepOnDisconnectPacket)packet;
				if (sleepOnDisconnectPacket.isSuccess()) {
					state.sleepOnDisconnect = sleepOnDisconnectPacket.isSleepOnDisconnect();

					notifySleepOnDisconnectReceived(state.sleepOnDisconnect);
				} else {
					LOG.error("processPacket invalid packet", packet);
				}
				break;
			case DCPR_PlaySoundPacket:
				PlaySoundPacket playSoundPacket = (PlaySoundPacket)packet;
				// Nothing is stored for a sound reply; it is only logged.
				LOG.infoIf(playSoundPacket.isSuccess(), new Object[]{packet});
				break;
			case DeviceNamePacket:
				// The device name is mapped to a product type; buttons are only set up if none
				// exist yet.
				initButtons(ProductType.fromName(((DeviceNamePacket)packet).getDeviceName()));
				break;
			default:
				break;
			}
		}
		
		// Transfer replies go to handleEvent after the lock is released; each handler takes the
		// lock itself.
		switch (packet.getType()) {
		case DTCPR_ConfigHashPacket:
			// The casts rely on each transfer packet type arriving as its matching class.
			handleEvent(ConfigTransferEvent.config_hash_rsp_rcvd, (ConfigHashResponse) packet);
			break;
		case DTCPR_InitDataTransferPacket:
			handleEvent(ConfigTransferEvent.init_transfer_rsp_rcvd, (InitDataTransferResponse) packet);
			break;
		case DTCPR_EndTransferPacket:
			handleEvent(ConfigTransferEvent.end_transfer_rsp_rcvd, (EndTransferResponse) packet);
			break;
		case DTCP_PacketResponsePacket:
			// A data packet reply carries nothing that is used; it only triggers the next data
			// packet.
			handleEvent(ConfigTransferEvent.data_packet_rsp_rcvd);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void removeListener(SettingsListener listener) {
		listeners.remove(listener);
	}

	// getter requests

	/**
	 * Requests the backlight percent.
	 * 
	 * @return boolean Success
	 */
	@Override
	public boolean sendGetBacklightPercent() {
		LOG.debug(new Object[]{"sendGetBacklightPercent"});
		
		// Like the other getter requests, this only reports whether the request was sent; the
		// value arrives later in onPacket and is stored there.
		return sendPacket(displayControlPoint, BacklightPacket.encodeGetBacklight(), PacketType.DCPR_BacklightPacket).isSuccess();
	}

	/**
	 * Requests the color inverted state.
	 * 
	 * @return boolean Success
	 */
	@Override
	public boolean sendGetColorInverted() {
		LOG.debug(new Object[]{"sendGetColorInverted"});
		
		return sendPacket(displayControlPoint, ColorInvertedPacket.encodeGetColorInverted(), PacketType.DCPR_ColorInvertedPacket).isSuccess();
	}

	/**
	 * Requests the supported config versions.
	 * 
	 * @return boolean Success
	 */
	public boolean sendGetConfigVersions() {
		LOG.debug(new Object[]{"sendGetConfigVersions"});
		
		// The reply sets state.configVersions, which preferredVersion reads when a load picks its
		// config format.
		return sendPacket(displayControlPoint, ConfigVersionsPacket.encodeGetConfigVersions(), PacketType.DCPR_ConfigVersionsPacket).isSuccess();
	}

	/**
	 * Requests the date.
	 * 
	 * @return boolean Success
	 */
	@Override
	public boolean sendGetDate() {
		LOG.debug(new Object[]{"sendGetDate"});
		
		// No case in onPacket handles a DCPR_DatePacket reply, so nothing is stored from it.
		return sendPacket(displayControlPoint, DatePacket.encodeGetDate(), PacketType.DCPR_DatePacket).isSuccess();
	}

	/**
	 * Requests the display options.
	 * 
	 * @return boolean Success
	 */
	@Override
	public boolean sendGetDisplayOptions() {
		LOG.debug(new Object[]{"sendGetDisplayOptions"});
		
		return sendPacket(displayControlPoint, DateDisplayOptionsPacket.encodeGetDateDisplayOptions(), PacketType.DCPR_DateDisplayOptionsPacket).isSuccess();
	}

	@Override
	public boolean sendGetPageIndex() {
		LOG.debug(new Object[]{"sendGetPageIndex"});
		
		// The reply updates state.currentPage; the transfer handlers also request it after each
		// successful load.
		return sendPacket(displayControlPoint, PageIndexPacket.encodeGetPage(), PacketType.DCPR_PageIndexPacket).isSuccess();
	}
	
	// data control requests
	
	@Override
	public boolean sendPlaySound(String sound) {
		synchronized (state) {
			// Sounds can be played only on products whose initButtons set soundSupported to true (the
			// Magellan and Timex types). Otherwise this returns false without sending.
			if (!state.soundSupported) {
				return false;
			}
		}
		
		LOG.debug(new Object[]{"sendPlaySound", sound});
		
		// The sound is looked up by name in the loaded config; without a config or a matching
		// sound, nothing is sent and false is returned.
		DisplayConfiguration config = getProfile();
		
		boolean ok = false;
		if (config != null) {
			DisplaySound displaySound = config.findSound(sound);
			
			if (displaySound != null) {
				byte[] packet = PlaySoundPacket.encodePlaySound(displaySound.getSlot(), displaySound.getDataSourceCode(), 0);
				ok = sendPacket(displayControlPoint, packet, PacketType.DCPR_PlaySoundPacket).isSuccess();
			} else {
				LOG.error("sendPlaySound DisplaySound not found", sound);
			}
		} else {
			LOG.error("sendPlaySound DisplayConfiguration null");
		}
		
		return ok;
	}

	@Override
	public boolean sendSetAutoPageScrollDelay(int delaySeconds) {
		// Accepts 0 to 65535 seconds, the range of an unsigned 16-bit value; 0 turns scrolling
		// off.
		if (delaySeconds < 0 || delaySeconds > 0xFFFF) {
			throw new IllegalArgumentException("delayMs must be between 0 and 0xFFFF");
		}
		
		boolean autoScrollSupported = false;
		
		// Only these three product types scroll by themselves and have the delay sent to them.
		ProductType productType = getHost().getProductType();
		switch (productType) {
		case MAGELLAN_BOISE:
		case MAGELLAN_ECHO:
		case TIMEX_M054:
			autoScrollSupported = true;
			break;
		default:
			break;
		}
		
		boolean success;
		
		// The delay is stored before anything is sent, so getAutoPageScrollDelay returns it even when
		// sending fails.
		synchronized (state) {
			state.autoPageScrollDelay = delaySeconds;
		}
		
		LOG.info("sendSetAutoPageScrollDelay autoScrollSupported", autoScrollSupported, delaySeconds);
		
		if (autoScrollSupported) {
			byte[] packet = AutoPageScrollPacket.encodeSetAutoPageScroll(delaySeconds);
			success = sendPacket(displayControlPoint, packet, PacketType.DCPR_AutoPageScrollPacket).isSuccess();
		} else {
			// the display cannot scroll by itself, so scroll from here
			if (delaySeconds == 0) {
				autoScrollTimer.stop();
			} else {
				// The period is in milliseconds: a 5-second delay gives 5000, and the largest
				// delay, 65535 s, gives 65,535,000, which still fits in an int.
				autoScrollTimer.setPeriodMillis(delaySeconds * 1000);
				autoScrollTimer.start(false);
			}
			// Local scrolling counts as success without any packet being sent.
			success = true;
		}
		
		return success;
	}
	
	@Override
	public boolean sendSetBacklightPercent(int percent) {
		LOG.debug(new Object[]{"sendSetBacklightPercent", percent});
		
		byte[] packet = BacklightPacket.encodeSetBacklight(percent);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_BacklightPacket).isSuccess();
	}

	@Override
	public boolean sendSetColorInverted(boolean invert) {
		LOG.debug(new Object[]{"sendSetColorInverted", invert});
		
		byte[] packet = ColorInvertedPacket.encodeSetColorInverted(invert);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_ColorInvertedPacket).isSuccess();
	}

	@Override
	public boolean setDate(Calendar current) {
		LOG.debug(new Object[]{"sendSetDate", current});
		
		byte[] packet = DatePacket.encodeSetDate(current);
		// DatePacket encodes the given Calendar; onStart passes the current time.
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_DatePacket).isSuccess();
	}

	@Override
	public boolean setDisplayConfig(DateFormat type, TimeFormat timeFormat, DayOfWeek dayOfWeek, WatchfaceStyle style) {
		LOG.debug(new Object[]{"sendSetDisplayOptions", type, timeFormat, dayOfWeek, style});
		
		byte[] packet = DateDisplayOptionsPacket.encodeSetDateDisplayOptions(type, timeFormat, dayOfWeek, style);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_DateDisplayOptionsPacket).isSuccess();
	}

	@Override
	public boolean sendSetPageIndex(int pageIndex) {
		LOG.debug(new Object[]{"sendSetPageIndex", pageIndex});
		
		byte[] packet = PageIndexPacket.encodeSetPage(pageIndex);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_PageIndexPacket).isSuccess();
	}

	@Override
	public boolean sendSetPageIndex(int pageIndex, int pairId) {
		LOG.debug(new Object[]{"sendSetPageIndex", pageIndex, pairId});
		
		byte[] packet = PageIndexPacket.encodeSetPageWithPair(pageIndex, pairId);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_PageIndexPacket).isSuccess();
	}

	
	@Override
	public boolean sendSetSleepOnDisconnect(boolean sleepOnDisconnect) {
		LOG.debug(new Object[]{"sendSetSleepOnDisconnect", sleepOnDisconnect});
		
		byte packet[] = SleepOnDisconnectPacket.encodeSetSleepOnDisconnect(sleepOnDisconnect);
		return sendPacket(displayControlPoint, packet, PacketType.DCPR_SleepOnDisconnectPacket).isSuccess();
	}

	// composite requests

	/**
	 * Tick of autoScrollTimer, for displays that cannot scroll by themselves: shows the next page.
	 */
	final void onAutoScrollTimer() {
		// Delegates to sendShowNextPage, so scrolling wraps from the last visible page back to the
		// first.
		sendShowNextPage();
	}
	
	@Override
	public boolean sendShowNextPage() {
		// Works from the page the display last reported; if that page is unknown or no config is
		// loaded, nothing is sent.
		DisplayPage page = getPage();
		
		boolean ok = false;
		
		if (page != null) {
			DisplayConfiguration config = getProfile();
			
			// Navigation walks only the visible pages, so hidden pages are skipped.
			List<DisplayPage> visible = config.getVisiblePages();
			if (visible.size() <= 1) {
				LOG.info("sendShowNextPage not enough visible pages");
			} else {
				// With visible pages at config indexes 0, 2 and 5, page 2 leads to 5 and page 5
				// wraps to 0. A current page that is not visible gives -1, which only logs an
				// error.
				int index = visible.indexOf(page);
				if (index >= 0 && index < visible.size() - 1) {
					// The display is addressed by the page's own index, not by its position in the
					// visible list.
					ok = sendSetPageIndex(visible.get(index + 1).getPageIndex());
				} else if (index == visible.size() - 1) {
					ok = sendSetPageIndex(visible.get(0).getPageIndex());
				} else {
					LOG.error("sendShowNextPage invalid visible page index", index);
				}
			}
		} else {
			LOG.error("sendShowNextPage getPage() returned null");
		}
		
		return ok;
	}

	@Override
	public boolean sendShowPreviousPage() {
		boolean ok = false;
		DisplayPage page = getPage();
		
		if (page != null) {
			DisplayConfiguration config = getProfile();
			
			List<DisplayPage> visible = config.getVisiblePages();
			if (visible.size() <= 1) {
				LOG.info("sendShowPreviousPage not enough visible pages");
			} else {
				int index = visible.indexOf(page);
				// From the first visible page this wraps to the last: with visible pages 0, 2 and
				// 5, page 0 goes to 5.
				if (index > 0) {
					ok = sendSetPageIndex(visible.get(index - 1).getPageIndex());
				} else if (index == 0) {
					ok = sendSetPageIndex(visible.get(visible.size() - 1).getPageIndex());
				} else {
					LOG.error("sendShowPreviousPage invalid visible page index", index);
				}
			}
		} else {
			LOG.error("sendShowPreviousPage getPage() returned null");
		}
		
		return ok;
	}

	@Override
	public boolean setValue(String updateKey, String value) {
		// A missing key, a null value or a value over 14 characters throws before any state is
		// touched.
		if (updateKey == null || updateKey.isEmpty()) {
			throw new IllegalArgumentException("setValue updateKey cannot be null nor empty");
		}
		
		if (value == null) {
			throw new IllegalArgumentException("setValue value cannot be null");
		} else if (value.length() > 14) {
			throw new IllegalArgumentException("setValue value cannot be longer than 14 characters " + updateKey + " " + value);
		}
		
		LOG.verbose("setValue", updateKey, value, value.length());
		
		boolean updated = false;
		boolean found = false;

		synchronized (state) {
			// Page queues exist only after a load, so calling this before loadProfile throws
			// IllegalStateException.
			if (state.pendingConfig == null) {
				throw new IllegalStateException("Must call loadConfig() before setValue()");
			}
			
			// A key may appear on several pages, so every page queue is offered the value.
			// setPageValue returns null when the page lacks the key, and otherwise whether the
			// value changed.
			for (PageQueue item : state.queue) {
				Boolean changed = item.setPageValue(updateKey, value);
				if (changed != null) {
					found = true;
					updated |= changed;
				}
			}
		
			// The update timer starts only for a real change. The return value is found, so true
			// means the key exists, not that anything will be sent.
			if (updated && !updateTimer.isRunning()) {
				updateTimer.start(true); // sends the pending values
			} else {
				if (!found) {
					LOG.error("setValue element not found", updateKey);
				}
			}
		
			return found;
		}
	}
	
	/**
	 * Sends one element update packet for the page nearest the current page that has pending
	 * values. It returns true once a packet was built and handed to sendElementUpdates, whose send
	 * result is not used. With no pages, or no pending values anywhere, it returns false without
	 * sending.
	 */
	final boolean updatePendingElements() {
		boolean updatedPacket = false;

		final List<ByteArrayOutputStream> items = new ArrayList<ByteArrayOutputStream>();
		int pageIndex;

		synchronized (state) {
			
			int currentPageIndex = state.currentPage;
			int pageCount = state.queue.size();
			
			// An unknown page (-1) starts the search at page 0, and an index past the end is
			// clamped to the last page.
			if (currentPageIndex < 0) {
				LOG.info("pageIndex unknown using index 0");
				currentPageIndex = 0;				
			} else if (currentPageIndex >= pageCount) {
				LOG.error("checkSendElementUpdates IndexOutOfBounds pageIndex=", currentPageIndex, "pageCount=", pageCount);
				currentPageIndex = pageCount - 1;
			}

			// find the closest non empty candidate before or after current page
			PageQueue queue = null;
			int offset = 0;
			pageIndex = currentPageIndex;
			
			// The search widens by one step per round. With 5 pages and current page 1, round 0
			// tests page 1, round 1 tests pages 2 and 0, and round 2 tests pages 3 and 4, because
			// 1 - 2 wraps to 4. Each round also re-tests the page the previous round ended on.
			while (offset < pageCount) {
				queue = state.queue.get(pageIndex);
				if (queue.hasPending()) {
					break;
				}
				
				pageIndex = currentPageIndex + offset;
				if (pageIndex >= pageCount) {
					pageIndex -= pageCount; // wrap
				}
				queue = state.queue.get(pageIndex);
					
				if (queue.hasPending()) {
					break;
				}
				
				pageIndex = currentPageIndex - offset;
				if (pageIndex < 0) {
					pageIndex += pageCount; // wrap				
				}
				queue = state.queue.get(pageIndex);
					
				if (queue.hasPending()) {
					break;
				}
				
				queue = null;
				offset++;
			}
			// When no page has pending values, the loop ends with queue null after pageCount
			// rounds.
			if (queue == null) {
				return false;
			}
			
			// we have a candidate with a non empty queue
			int remaining = DATA_PACKET_SIZE - 3;
			
			// Whole updates are packed in queue order until the next one does not fit. For
			// example, three 6-byte updates take the budget from 17 to 11 to 5, and the third
			// waits for a later call. An update larger than 17 bytes can never fit, so it throws
			// when it is first in line.
			while (queue.hasPending()) {
				final ByteArrayOutputStream value = queue.peekItem().getUpdateData();
				if (remaining >= value.size()) {
					queue.pollItem();
					items.add(value);
					remaining -= value.size();
				} else {
					if (remaining == DATA_PACKET_SIZE - 3) {
						throw new AssertionError("update data is too big and will never fit in a packet");
					}
					break; // go round again next time
				}
			}
		}
		
		// Sending happens after the lock is released, using the collected items and the chosen
		// page index.
		if (items.size() > 0) {
			LOG.verbose("updatePendingElements sending", items.size(), "items for page", pageIndex);
			sendElementUpdates(items, pageIndex);
			updatedPacket = true;
		} else {
			LOG.warn("updatePendingElements nothing to send");			
		}
		
		return updatedPacket;
	}

	/**
	 * Writes into packet either the next data packet or, once every config byte is out, the end
	 * transfer packet with the transfer checksum, and returns which one it wrote. It advances
	 * hashOffset and dataOffset in state.transferData, so each call consumes bytes, and the caller
	 * must send what it produced.
	 */
	private PacketType encodeDataPacket(ByteBuffer packet) {
		LOG.debug(new Object[]{"encodeDataPacket"});
		PacketType type = null;
		
		synchronized (state) {
			
			// contains the config binary. dataOffset is how many bytes of this data we have already sent
			final byte[] configBytes = state.transferData.data;
			
			// contains the hash data. hashOffset is how many bytes of this data we have already sent
			final byte[] hashBytes = state.transferData.hash;
			
			// data packet is a chunk of the hash and config bytes
	        ByteBuffer data = ByteBuffer.allocate(DATA_PACKET_SIZE); // max length is 20
			// Counts the config bytes not yet sent; unsent hash bytes do not affect which packet
			// is chosen.
			int remaining = configBytes.length - state.transferData.dataOffset;
			
			if (remaining > 0) {
				LOG.debug(new Object[]{"encodeDataPacket. bytesLeft=" + remaining});
				type = PacketType.DTCPR_DataPacket;
				
				// The second header byte is a counter. It restarts at 0 for the first packet of a
				// transfer and grows by one per data packet; it is cast to a byte, so 256 becomes
				// 0.
				if (state.transferData.dataOffset == 0 && state.transferData.hashOffset == 0) {
					state.transferData.retries = 0;
				}
				
				data.put(DtcpOpCode.DATA_PACKET.getCode());
				data.put((byte)state.transferData.retries++);
				
				// Unsent hash bytes go first, up to 18, right after the 2 header bytes. With a
				// 32-byte hash, packet one carries 18 hash bytes and no config bytes, packet two
				// carries 14 hash bytes and 4 config bytes, and later packets carry 18 config
				// bytes each.
				if (state.transferData.hashOffset < hashBytes.length) {
					LOG.debug(new Object[]{"encode hash packet"});
					
					final int chunkSize = Math.min(HASH_PACKET_SIZE, hashBytes.length - state.transferData.hashOffset);
					for (int i = 0; i < chunkSize; i++) {
						data.put(hashBytes[state.transferData.hashOffset + i]);
					}
					
					state.transferData.hashOffset += chunkSize;										
				}
				
				// fill the remaining space
				remaining = data.remaining();
				// Config bytes fill whatever space the header and hash bytes left.
				if (remaining > 0) {
					final int chunkSize = Math.min(remaining, configBytes.length - state.transferData.dataOffset);
					for (int i = 0; i < chunkSize; i++) {
						data.put(configBytes[state.transferData.dataOffset + i]);
					}
					
					state.transferData.dataOffset += chunkSize;
				}
			} else { // completed
				LOG.debug(new Object[]{"encodeDataPacket no bytes left"});
				// An empty config binary reaches this branch on the very first call.
				type = PacketType.DTCPR_EndTransferPacket;
				final byte[] endPacket = EndTransferResponse.encodeEndTransfer(state.transferData.checksum);
				for (int i = 0; i < endPacket.length; i++) {
					packet.put(endPacket[i]);
				}
			}
			
			// A buffer from ByteBuffer.allocate is array backed, so this copies the bytes written
			// so far into packet; in the end transfer case data is still empty and nothing is
			// added.
			if (data.hasArray()) {
				// this is array backed so copy the encoded data into the packet
				int length = data.position();
				for (int i = 0; i < length; i++) {
					packet.put(data.get(i));
				}
			}
		}
		
		return type;
	}

	// transfer state machine
	
	LoadResult handleEvent(ConfigTransferEvent event, Object... args) {
		// Dispatches the event to the handler of the current transfer state and returns that
		// handler's result, which is null for every event except user load and delete. The state
		// is read once, so a state change made by the handler only affects later events.
		LoadResult status = null;

		TransferState state = getState();
		
		// timer_tick events are left out of the verbose log.
		if (event != ConfigTransferEvent.timer_tick) {
			LOG.verbose("handleEvent", event, "in", state);
		}
		
		switch (state) {
		case READY:
			status = handleReadyEvent(event, args);
			break;
		case SENDING_HASH:
			status = handleSendingHashEvent(event, args);
			break;
		case WAIT_INIT_TRANSFER_RSP:
			status = handleWaitInitTransferEvent(event, args);
			break;
		case SENDING_DATA:
			status = handleSendingDataEvent(event, args);
			break;
		case WAIT_END_TRANSFER_RSP:
			status = handleWaitEndTransferEvent(event, args);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + state);
		}
		
		return status;
	}
	
	/**
	 * Only READY starts a load or a delete; transfer replies and ticks that arrive here are just
	 * logged.
	 */
	private LoadResult handleReadyEvent(ConfigTransferEvent event, Object... args) {
		LoadResult status = null;
		
		synchronized (state) {
			switch (event) {
			case timer_tick:
				logUnexpectedEvent(event);
				break;
			case user_load_config:
			{
				synchronized (state) {
					// The per-page queues are rebuilt from the new config before the binary is
					// built. Values set earlier through setValue are lost even if toBinary
					// then fails.
					state.pendingConfig = (DisplayConfiguration) args[0];
					if (state.pendingConfig == null) {
						throw new AssertionError();
					}
					
					state.queue.clear();
					
					final List<DisplayPage> pages = state.pendingConfig.getPages();
					for (DisplayPage page : pages) {
						state.queue.add(new PageQueue(page));
					}
				}
				
				// Picks the config format version from the versions the display reported, or else
				// from the product type; see preferredVersion.
				final int configVersion = preferredVersion(state.configVersions, getHost().getProductType());
				try {
					final byte[] binary = state.pendingConfig.toBinary(configVersion);
					// The hash is sent before any data. A successful reply for the last hash chunk
					// ends the load without sending the binary at all.
					final byte[] hash = HashUtil.compute(binary);
					
					state.transferData = new TransferProgress(hash, binary);
					
					// Both control points are claimed under this tag; gotoReady releases them when
					// the transfer ends.
					if (getControlPointHost().getQueue().requestExclusiveMode("RFLKT_Helper", GattCharacteristic.DATA_TRANSFER_CONTROL_POINT, GattCharacteristic.DISPLAY_CONTROL_POINT)) {
						LOG.info("requestExclusiveMode OK");
						
						// The send result is not checked here. If no reply follows, the
						// SENDING_HASH tick handling ends the load with TIMEOUT.
						sendNextHashPacket();
						
						// Entering SENDING_HASH restarts dataTimer.
						setState(TransferState.SENDING_HASH);
						status = LoadResult.SUCCESS;
					} else {
						LOG.error("requestExclusiveMode FAILED");
						// Without exclusive mode no transfer starts. transferData is cleared so
						// isRunning stays false, while the new config and its page queues remain.
						state.transferData = null;
						status = LoadResult.BUSY;
					}
					
				} catch (final Exception e) {
					// Any exception from building the binary or the hash gives CONFIG_ERROR and
					// leaves the state in READY.
					LOG.error(e.getMessage());
					e.printStackTrace();
					status = LoadResult.CONFIG_ERROR;
				}
				break;
			}
			case user_delete_config:
				synchronized (state) {
					// The local config, queued values and transfer data are dropped before the
					// delete is sent, so they are gone even if sending fails.
					state.pendingConfig = null;
					state.queue.clear();
					state.transferData = null;
				}
				
				if (sendPacket(dataTransferControlPoint, DtcpOpCode.CONFIG_DELETE.getCode(), PacketType.DTCP_DeleteConfigPacket).isSuccess()) {
					status = LoadResult.SUCCESS;
				} else {
					status = LoadResult.CONNECTION_ERROR;
				}
				break;
			case config_hash_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case init_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case data_packet_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case end_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		
		return status;
	}

	/**
	 * In SENDING_DATA, each data packet reply sends the next packet, and sending the end packet
	 * moves on to WAIT_END_TRANSFER_RSP.
	 */
	private LoadResult handleSendingDataEvent(ConfigTransferEvent event, Object... args) {
		LoadResult status = null;
		
		synchronized (state) {
			switch (event) {
			case timer_tick:
			{
				long durationMs = dataTimer.getElapsedMillis();
				// Logs only when the elapsed time is an exact multiple of 5000 ms.
				if ((durationMs % 5000) == 0) {
					LOG.info("Still ", getState());
				}
				// dataTimer restarts after each data packet, so this bounds the wait for a single
				// reply: 10000 ms without one ends the load with TIMEOUT.
				if (durationMs >= DATA_TIMEOUT_MS) {
					gotoReady(LoadResult.TIMEOUT, "data packet response timout");
				}
				break;
			}
			case config_hash_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case init_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case data_packet_rsp_rcvd:
				Boolean sendPacket = sendNextDataPacket();
				
				if (sendPacket != null) {
					// true means another data packet went out, so the reply timeout starts over.
					if (sendPacket) {
						// reset the data timeout
						dataTimer.restart();
					} else {
						// false means the end transfer packet went out.
						setState(TransferState.WAIT_END_TRANSFER_RSP);
					}
				} else {
					// null means a send failed, which ends the load.
					gotoReady(LoadResult.CONNECTION_ERROR, "sendNextDataPacket FAILED");
				}
				break;
			case end_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			// Load and delete requests are refused while a transfer runs.
			case user_load_config:
			case user_delete_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		
		return status;		
	}

	/**
	 * In SENDING_HASH the hash goes out in 16-byte chunks, one after each successful reply.
	 */
	private LoadResult handleSendingHashEvent(ConfigTransferEvent event, Object... args) {
		LoadResult status = null;
		
		synchronized (state) {
			switch (event) {
			case timer_tick:
			{
				long durationMs = dataTimer.getElapsedMillis();
				if ((durationMs % 5000) == 0) {
					LOG.info("Still ", getState());
				}
				// dataTimer is not restarted between hash chunks, so HASH_TIMEOUT_MS bounds the
				// whole hash exchange.
				if (durationMs >= HASH_TIMEOUT_MS) {
					gotoReady(LoadResult.TIMEOUT, "hash packet response timout");
				}
				break;
			}
			case config_hash_rsp_rcvd:
			{
				final ConfigHashResponse response = (ConfigHashResponse)args[0];
				if (response.isSuccess()) {
					LOG.debug(new Object[]{"DTCPR_ConfigHashPacket OK"});
					
					// Once every chunk has been accepted, the load ends as SUCCESS without sending
					// any config data.
					if (state.transferData.hashOffset == state.transferData.hash.length) {
						gotoReady(LoadResult.SUCCESS, "Hash check match");
						// The page index is read again once the load finishes.
						sendGetPageIndex();
					} else {
						sendNextHashPacket();
					}
				} else {
					LOG.debug(new Object[]{"DTCPR_ConfigHashPacket NOK"});
					
					// A failed hash reply restarts from offset zero. The hash is then resent
					// inside the data packets, ahead of the config bytes, and the packet counter
					// restarts.
					state.transferData.dataOffset = 0;
					state.transferData.hashOffset = 0;
					
					// The init packet is built from the whole config binary; its send result is
					// not checked.
					sendInitTransfer(state.transferData.data);
					setState(TransferState.WAIT_INIT_TRANSFER_RSP);
				}
				break;
			}
			case init_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case data_packet_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case end_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case user_load_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			case user_delete_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		
		return status;		
	}

	/**
	 * In WAIT_END_TRANSFER_RSP, the end transfer reply completes the load; its content is not
	 * inspected.
	 */
	private LoadResult handleWaitEndTransferEvent(ConfigTransferEvent event, Object... args) {
		LoadResult status = null;
		
		synchronized (state) {
			switch (event) {
			case timer_tick:
			{
				long durationMs = dataTimer.getElapsedMillis();
				if ((durationMs % 5000) == 0) {
					LOG.info("Still ", getState());
				}
				// dataTimer restarted on entering this state, so this bounds the wait for the end
				// reply alone.
				if (durationMs >= TRANSFER_TIMEOUT_MS) {
					gotoReady(LoadResult.TIMEOUT, "end transfer response timout");
				}
				break;
			}
			case config_hash_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case init_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case data_packet_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case end_transfer_rsp_rcvd:
				gotoReady(LoadResult.SUCCESS, "Transfer complete");
				sendGetPageIndex();
				break;
			case user_load_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			case user_delete_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		
		return status;		
	}
	
	/**
	 * Waits for the reply to the init transfer packet, then sends the first data packet.
	 */
	private LoadResult handleWaitInitTransferEvent(ConfigTransferEvent event, Object... args) {
		LoadResult status = null;
		
		boolean lenient = false;
		
		if (Build.VERSION.SDK_INT <= 18) {
			// on API 18 and below the init transfer result is not checked
			lenient = true;
		}
		
		synchronized (state) {
			switch (event) {
			case timer_tick:
			{
				long durationMs = dataTimer.getElapsedMillis();
				if ((durationMs % 5000) == 0) {
					LOG.info("Still ", getState());
				}
				if (durationMs >= INIT_TIMEOUT_MS) {
					gotoReady(LoadResult.TIMEOUT, "init transfer response timout");
				}
				break;
			}
			case config_hash_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case init_transfer_rsp_rcvd:
			{
				final InitDataTransferResponse response = (InitDataTransferResponse)args[0];
				// On success, or on the lenient API level, the first packet is sent. It is a data
				// packet unless the binary is empty; an empty binary makes encodeDataPacket build
				// the end packet, and this branch then throws.
				if (lenient || response.isSuccess()) {
					final Boolean sendPacket = sendNextDataPacket();
					
					if (sendPacket != null) {
						if (sendPacket) {
							setState(TransferState.SENDING_DATA);
						} else {
							throw new AssertionError("Only data packet should have been sent");
						}
					} else {
						gotoReady(LoadResult.CONNECTION_ERROR, "sendNextDataPacket FAILED");
					}
				} else {
					// A rejected init ends the load with DEVICE_ERROR.
					gotoReady(LoadResult.DEVICE_ERROR, "DTCPR_InitDataTransferPacket FAILED");
				}
				break;
			}
			case data_packet_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case end_transfer_rsp_rcvd:
				logUnexpectedEvent(event);
				break;
			case user_load_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			case user_delete_config:
				status = LoadResult.LOAD_ALREADY_IN_PROGRESS;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		
		return status;		
	}
	
	// support methods
	
	private void logUnexpectedEvent(ConfigTransferEvent event) {
		LOG.error(new Object[]{"Unexpected event", event, "in state", getState()});
	}
	
	
	private TransferState getState() {
		synchronized (state) {
			return state.transferState;
		}
	}
		
	/**
	 * Ends a transfer: it records and posts the result, returns to READY (which stops dataTimer)
	 * and releases exclusive mode on the control points.
	 */
	private void gotoReady(LoadResult status, String from) {
		LOG.debugIf(status.isSuccess(), new Object[]{"goto_READY", status, from});
		
		// transferData is cleared before the result is posted, so isRunning already reports false
		// when listeners learn the result.
		synchronized (state) {
			state.transferData = null;
		}
		
		notifyLoadComplete(status); // profile load complete broadcast
		
		setState(TransferState.READY);
		
		LOG.info("releaseExclusiveMode");
		getControlPointHost().getQueue().releaseExclusiveMode("RFLKT_Helper");		
	}
	
	private void logIgnoredEvent(ConfigTransferEvent event) {
		LOG.debug(new Object[]{"Ignoring event", event, "in state", getState()});		
	}
	
	/**
	 * Creates the button state machines for the product type, but only while none exist, so the
	 * first recognised type wins. RFLKT types get four corner buttons and no sound, Magellan types
	 * add SCREEN and sound, and the Timex type gets four corners and sound. Any other type leaves
	 * the map empty and soundSupported unchanged.
	 */
	private void initButtons(ProductType deviceType) {
		synchronized (state) {
			if (state.buttons.size() == 0) {
				
				if (deviceType == ProductType.WAHOO_RFLKT || deviceType == ProductType.WAHOO_RFLKT_PLUS) {
					LOG.info("initButtons", deviceType);
					
					state.buttons.put(ButtonPosition.NORTH_EAST, new ButtonStateMachine(ButtonPosition.NORTH_EAST, this));
					state.buttons.put(ButtonPosition.NORTH_WEST, new ButtonStateMachine(ButtonPosition.NORTH_WEST, this));
					state.buttons.put(ButtonPosition.SOUTH_EAST, new ButtonStateMachine(ButtonPosition.SOUTH_EAST, this));
					state.buttons.put(ButtonPosition.SOUTH_WEST, new ButtonStateMachine(ButtonPosition.SOUTH_WEST, this));
					
					state.soundSupported = false;
				} else if (deviceType == ProductType.MAGELLAN_ECHO || deviceType == ProductType.MAGELLAN_BOISE) {
					LOG.info("initButtons", deviceType);
					
					state.buttons.put(ButtonPosition.NORTH_EAST, new ButtonStateMachine(ButtonPosition.NORTH_EAST, this));
					state.buttons.put(ButtonPosition.NORTH_WEST, new ButtonStateMachine(ButtonPosition.NORTH_WEST, this));
					state.buttons.put(ButtonPosition.SOUTH_EAST, new ButtonStateMachine(ButtonPosition.SOUTH_EAST, this));
					state.buttons.put(ButtonPosition.SOUTH_WEST, new ButtonStateMachine(ButtonPosition.SOUTH_WEST, this));
					
					state.buttons.put(ButtonPosition.SCREEN, new ButtonStateMachine(ButtonPosition.SCREEN, this));
					
					state.soundSupported = true;
				} else if (deviceType == ProductType.TIMEX_M054) {
					LOG.info("initButtons", deviceType);
					
					state.buttons.put(ButtonPosition.NORTH_EAST, new ButtonStateMachine(ButtonPosition.NORTH_EAST, this));
					state.buttons.put(ButtonPosition.NORTH_WEST, new ButtonStateMachine(ButtonPosition.NORTH_WEST, this));
					state.buttons.put(ButtonPosition.SOUTH_EAST, new ButtonStateMachine(ButtonPosition.SOUTH_EAST, this));
					state.buttons.put(ButtonPosition.SOUTH_WEST, new ButtonStateMachine(ButtonPosition.SOUTH_WEST, this));
					
					state.soundSupported = true;
				} else {
					LOG.error("initButtons unexpected display device", deviceType);				
				}
			}
		}
	}
	
	// notifications
	
	private void notifyAutoPageScrollReceived() {
		LOG.debug(new Object[]{"notifyAutoPageScrollRecieved"});
		
		// Each notify method skips posting when no listener is registered; posted tasks run later
		// through handler, not inside this call.
		if (!listeners.isEmpty()) {
			handler.post(new ListenerNotifier(this));
		}
	}
	
	private void notifyBacklightPercentReceived(int percent) {
		LOG.debug(new Object[]{"notifyBacklightPercentReceived", percent});
		
		if (!listeners.isEmpty()) {
			handler.post(new BacklightPercentNotifier(this, percent));
		}		
	}
	
	void notifyButtonPressed(ButtonPosition buttonPosition, ValueType valueType) {
		LOG.debug(new Object[]{"notifyButtonPressed", buttonPosition, valueType});
		
		if (!listeners.isEmpty()) {
			handler.post(new ButtonEventTask(this, buttonPosition, valueType));
		}
	}
	
	private void notifyButtonStateChanged(ButtonPosition buttonPosition, boolean pressed) {
		LOG.debug(new Object[]{"notifyButtonStateChanged", buttonPosition, pressed});
		
		if (!listeners.isEmpty()) {
			handler.post(new ButtonStateTask(this, buttonPosition, pressed));
		}
	}
	
	private void notifyColorInvertedReceived(boolean inverted) {
		LOG.debug(new Object[]{"notifyColorInvertedReceived", inverted});
		
		if (!listeners.isEmpty()) {
			handler.post(new ButtonFlagTask(this, inverted));
		}		
	}
	
	private void notifyConfigVersionsReceived(int[] values) {
		LOG.debug(new Object[]{"notifyConfigVersionsReceived", Arrays.toString(values)});
		
		if (!listeners.isEmpty()) {
			handler.post(new ButtonArrayTask(this, values));
		}		
	}
	
	private void notifyDisplayOptionsReceived(DateFormat dateFormat, TimeFormat timeFormat, DayOfWeek dayOfWeek, WatchfaceStyle watchfaceStyle) {
		LOG.debug(new Object[]{"notifyDisplayOptionsReceived", dateFormat, timeFormat, dayOfWeek, watchfaceStyle});
		
		if (!listeners.isEmpty()) {
			handler.post(new FusionNotifier(this, dateFormat, timeFormat, dayOfWeek, watchfaceStyle));
		}		
	}
	
	private void notifyLoadComplete(LoadResult status) {
		LOG.info("notifyLoadComplete", status);
		
		// The result is stored even without listeners, so getLoadStatus can report it.
		state.loadResult = status;
		
		if (!listeners.isEmpty()) {
            // The analytics event is only sent when at least one listener is registered.
            Analytics.sendRflktLoadResult(context, getHost().getProductType(), status);
			handler.post(new StatusNotifier(this, status));
		}
	}
	
	private void notifyLoadProgressChanged(int percent) {
		LOG.info("notifyLoadProgressChanged", percent);
	
		if (!listeners.isEmpty()) {
			handler.post(new IntNotifier(this, percent));
		}
	}
	
	private void notifyPageIndexReceived(int pageIndex) {
		LOG.debug(new Object[]{"notifyPageIndexReceived", pageIndex});
		
		if (!listeners.isEmpty()) {
			handler.post(new PageIndexNotifier(this, pageIndex));
		}
	}
	
	private void notifySleepOnDisconnectReceived(boolean sleepOnDisconnect) {
		LOG.debug(new Object[]{"notifySleepOnDisconnectReceived", sleepOnDisconnect});
		
		if (!listeners.isEmpty()) {
			handler.post(new BooleanNotifier(this, sleepOnDisconnect));
		}		
	}

	/**
	 * Sends one or more element updates for a page: op code, page index, update count,
	 * then the encoded updates.
	 * 
	 * @param elementUpdates
	 *            encoded updates
	 * @param pageIndex
	 *            page to send value updates for
	 * @return true if the update packet was sent
	 */
	private boolean sendElementUpdates(final List<ByteArrayOutputStream> elementUpdates, final int pageIndex) {
		LOG.verbose("sendElementUpdates ", elementUpdates.size(), pageIndex);
		
		boolean success = false;
		
		byte[] packet = null;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		// The header is the op code, page index and update count, 3 bytes in all, which matches
		// the 17-byte budget in updatePendingElements.
		out.write(DtcpOpCode.ELEMENTS_UPDATE.getCode());
		// Page index and count are written as single bytes, so only their low 8 bits are sent.
		out.write((byte)pageIndex);
		out.write((byte)elementUpdates.size());
		
		for (ByteArrayOutputStream elementUpdate : elementUpdates) {
			// OutputStream.write(byte[]) declares IOException, so a failure here returns false
			// without sending anything.
			try {
				out.write(elementUpdate.toByteArray());
			} catch (final IOException e) {
				LOG.error("sendElementUpdates", e.getMessage());
				return success;
			}
		}
		packet = out.toByteArray();
	
        success = sendPacket(dataTransferControlPoint, packet, PacketType.DTCP_ElementUpdatePacket).isSuccess();
        
		return success;
	}

	// transfer commands
	private boolean sendInitTransfer(byte[] data) {
        // The init packet is built from the config binary itself.
        final byte[] packet = InitDataTransferResponse.encodeInitDataTransfer(data);
        
        return sendPacket(dataTransferControlPoint, packet, PacketType.DTCPR_InitDataTransferPacket).isSuccess();
	}
	
	/**
	 * Sends the next 16 byte chunk of the config hash.
	 */
	private boolean sendNextHashPacket() {
		LOG.debug(new Object[]{"sendNextHashPacket"});
		
		boolean success = false;
		
		synchronized (state) {
			// A load must be in progress: a missing config, or a hash that is already fully sent,
			// raises an AssertionError.
			if (state.pendingConfig == null) {
				throw new AssertionError("sendNextHashPacket mMustLock.displayConfiguration == null");
			}
			if (state.transferData.hashOffset == state.transferData.hash.length) {
				throw new AssertionError("sendNextHashPacket hash finished");
			}

			final ByteBuffer output = ByteBuffer.allocate(HASH_PACKET_SIZE); // max length is 18
			output.put(DtcpOpCode.CONFIG_HASH.getCode());
			// Flag 0x00 marks the first chunk and 0x01 marks a later one.
			output.put((byte)((state.transferData.hashOffset == 0) ? 0x00 : 0x01));
			
			// Copies 16 bytes and moves hashOffset past them; 1 op code plus 1 flag plus 16 bytes
			// fill the 18-byte buffer exactly, so a 32-byte hash goes out as two packets.
			for (int i = 0; i < 16; i++, state.transferData.hashOffset++) {
				output.put(state.transferData.hash[state.transferData.hashOffset]);
			}
			
			success = sendPacket(dataTransferControlPoint, output.array(), PacketType.DTCPR_ConfigHashPacket).isSuccess();
		}
		
		return success;
	}

	/**
	 * Encodes and sends the next data chunk (packed with hash bytes while any are left)
	 * or the end transfer packet.
	 * 
	 * @return true if a normal data packet was sent
	 *         false if a final end packet was sent
	 *         null if there was problem sending anything
	 */
	private Boolean sendNextDataPacket() {
		LOG.debug(new Object[]{"sendNextDataPacket"});
		
	    // A 20-byte buffer; encodeDataPacket fills it and its full backing array is sent.
	    final ByteBuffer packet = ByteBuffer.allocate(DATA_PACKET_SIZE); // max length is 20
			
		final PacketType type = encodeDataPacket(packet);
		Boolean moreData;
		int progress = 100;
		
		LOG.debug(new Object[]{"sendNextDataPacket sending", type});
		
		// encodeDataPacket only returns these two types, so the default branch is not reached by
		// the shown code.
		switch (type) {
		case DTCPR_EndTransferPacket:
		{
			moreData = false;			
			
			if (!sendPacket(dataTransferControlPoint, packet.array(), type).isSuccess()) {
				moreData = null;
				LOG.error(new Object[]{"sendNextDataPacket failed to send DTCPR_EndTransferPacket"});
			}
			break;
		}
		case DTCPR_DataPacket:
		{
			moreData = true;			

			if (sendPacket(dataTransferControlPoint, packet.array(), type).isSuccess()) {
				synchronized (state) {
					// bytesSent grows by the bytes written, header included, and the percent is
					// capped at 100 before listeners are told.
					state.transferData.bytesSent += packet.position();
					progress = state.transferData.getPercent();
					if (progress > 100) {
						progress = 100;
					}
				}
				notifyLoadProgressChanged(progress);
			} else {
				moreData = null;
				LOG.error(new Object[]{"sendNextDataPacket failed to send DTCPR_DataPacket"});
			}
			break;
		}
		default:
			throw new AssertionError();
		}
		
		return moreData;
	}

	/**
	 * Changes the transfer state. Only on a real change does it log, retag the logger, and stop
	 * dataTimer on READY or restart it otherwise.
	 */
	private void setState(TransferState newState) {
		int result = 0;
		TransferState previous;
		
		synchronized (state) {
			previous = state.transferState;
			if (state.transferState != newState) {
				state.transferState = newState;
				result = 1;
			}
		}
		
		if (result == 1) {
			LOG.info("setState", previous, ">>", newState);
			
			LOG.withTag(newState.toString());
			
			if (newState == TransferState.READY) {
				dataTimer.stop();
			} else {
				dataTimer.restart();				
			}
		}
	}
	
	/**
	 * Returns the highest version the display reported if it lies in 1 to 3; otherwise returns 3
	 * for the Magellan types and 1 for every other type. For example, {1, 2} gives 2, while {5} or
	 * null gives the product fallback. An empty array leaves Integer.MIN_VALUE and also falls
	 * back.
	 */
	private static int preferredVersion(final int[] versions, ProductType deviceId) {
		int highestVersion = -1;
		
		if (versions != null) {
			// find the highest version
			highestVersion = Integer.MIN_VALUE;
			
			for (int v : versions) {
				if (v > highestVersion) {
					highestVersion = v;
				}
			}
		}
		
		if (highestVersion < 1|| highestVersion > 3) {
			// if version is invalid, use the device type to determine the version to send
			LOG.info("preferredVersion supported config versions unknown or invalid. Using device name to determine version", highestVersion);

			if (deviceId == ProductType.WAHOO_RFLKT || deviceId == ProductType.WAHOO_RFLKT_PLUS) {
				highestVersion = 1;
			}
			else if (deviceId == ProductType.MAGELLAN_BOISE || deviceId == ProductType.MAGELLAN_ECHO) {
				highestVersion = 3;
			} else if (deviceId == ProductType.TIMEX_M054) {
				highestVersion = 1;
			} else {
				highestVersion = 1;
			}
		}
		
		return highestVersion;
	}
	
	/**
	 * Logs the bytes eight per line; when the length is a multiple of 8, including zero, a final
	 * empty line is logged as well.
	 */
	private static void logBytes(String tag, byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		
		int count = 0;
		for (byte b : bytes) {
			sb.append(ByteUtils.formatByte(b));
			sb.append(" ");
			
			count++;
			
			if (count == 8) {
				LOG.info(tag, sb.toString().trim());
				sb = new StringBuilder();
				count = 0;
			}
		}
		LOG.info(tag, sb.toString().trim());		
	}
	
}
