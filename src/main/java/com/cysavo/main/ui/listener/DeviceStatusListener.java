/*
 * Fetches a device's basic status and decoder status over HTTP, off the event thread, and shows
 * them in a DeviceStatusUI. getStatusAction shows an indeterminate progress dialog and starts a
 * SwingWorker. Its doInBackground stores both reply strings in the fields result and
 * decoderResult. Its done then passes them to setResult and setDecoderResult. Those methods parse
 * the JSON, copy the values into the agent's DeviceStatusBean and push them to the screen through
 * setDeviceStatusInfo and setDeviceDecoderStatusInfo. A null or "error" reply makes them show
 * placeholder values instead.
 */
package com.cysavo.main.ui.listener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusBean;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.DeviceStatusUI;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class DeviceStatusListener
{

  /**
   * Target of every UI update in this class; set once by the constructor.
   */
  private DeviceStatusUI deviceStatusUI;
  /**
   * Reply texts shared between the worker thread, which writes them, and done, which reads them; a
   * second getStatusAction started before the first finishes writes into the same fields.
   */
  private String result = "";
  private String decoderResult = "";

  /**
   * 构造方法.
   * 
   * @param deviceStatusUI
   */
  public DeviceStatusListener(DeviceStatusUI deviceStatusUI)
  {
    super();
    this.deviceStatusUI = deviceStatusUI;
  }

  /**
   * 获取设备的基本状态.
   */
  public void getStatusAction( AgentDelegate agent )
  {
    // A non-null agent of any other type fails here with ClassCastException before the dialog
    // appears; a null agent passes the cast and is handled in doInBackground.
    final P2200AgentDelegate pAgent = ( P2200AgentDelegate ) agent;
    // The dialog is owned by the window containing deviceStatusUI and stays open until done
    // disposes it.
    final ProgressDialog progressDialog = new ProgressDialog( SwingUtilities.windowForComponent( deviceStatusUI ) );
    progressDialog.setString( LanguageProSet.getInstance().getLanProperty( "Waiting..." ) );
    progressDialog.setIndeterminate( true );
    progressDialog.setVisible();
    // Both network calls run on the worker thread so the dialog keeps repainting; their results
    // reach done only through the two fields above.
    SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
    {
      @Override
      protected Void doInBackground()
        throws Exception
      {
        // With no agent the basic result becomes "error", so setResult draws the all-off
        // placeholder state.
        if ( pAgent != null )
        {
          String ip = agent.getIp();
          // Both requests go to the same ip, and the decoder request is sent even when the basic
          // one returned "error".
          result = getStatusInfo( ip );//设备基本状态获取 
          decoderResult = getDecoderStatusInfo( ip );//设备节目状态获取
          if ( !result.equals( "error" ) )
          {
            // The 100 ms pause runs only after a non-error basic reply and delays done by that
            // much.
            sleep( 100L );
          }
        }
        else
        {
          result = "error";
        }
        return null;
      }


      // done runs on the event dispatch thread after doInBackground returns or throws; get() is
      // never called, so an exception thrown in the background is not reported here.
      @Override
      protected void done()
      {
        super.done();
        // If setResult throws on a malformed reply, setDecoderResult and dispose still run.
        try
        {
          setResult( result, pAgent );
        }
        finally
        {
          try
          {
            setDecoderResult( decoderResult, pAgent );
          }
          finally
          {
            progressDialog.dispose();
          }
        }
      }
    };
    // execute returns at once, so this method ends before any status has arrived.
    worker.execute();
  }

  /**
   * 设置基本状态接口返回的数据 result.
   */
  protected void setResult( String result, P2200AgentDelegate pAgent )
  {
    // Null or "error" means the fetch failed; every lamp is then switched off and the placeholders
    // below are shown.
    if ( ( null != result ) && !result.equals( "error" ) )
    {
      DeviceStatusBean bean = pAgent.getDeviceStatusBean();
      JsonParser parser = new JsonParser();
      // Malformed text makes parse throw, which leaves done through its try; text that parses to
      // an array or primitive skips the block and changes nothing on screen.
      JsonElement element = parser.parse( result );
      if ( element.isJsonObject() )
      {
        JsonObject object = element.getAsJsonObject();
        // The reply must nest "13" → "0" → the sections read below; a missing key gives null and a
        // NullPointerException on the next access.
        JsonObject introduce13 = object.getAsJsonObject( "13" );
        JsonObject introduce0 = introduce13.getAsJsonObject( "0" );
        JsonObject deviceInfoString = introduce0.getAsJsonObject( "deviceInfo" );

        // Each flag stays false unless its raw code is exactly 1, so codes such as 0 or 2 show as
        // off.
        boolean power_1_boolean = false;
        boolean power_2_boolean = false;
        boolean tsoip_port_1_boolean = false;
        boolean tsoip_port_2_boolean = false;
        boolean tsoip_lock_1_1_boolean = false;
        boolean tsoip_lock_1_2_boolean = false;
        boolean tsoip_lock_2_1_boolean = false;
        boolean tsoip_lock_2_2_boolean = false;

        int power_1 = deviceInfoString
          .get( "power_supply_status_in" ).getAsInt();
        int power_2 = deviceInfoString
          .get( "power_supply_status_out" ).getAsInt();

        JsonObject linkStatusString = introduce0.getAsJsonObject( "link_status" );
        int tsoip_port_1_net_link_status = linkStatusString
          .get( "tsoip_port_1_net_link_status" ).getAsInt();
        int tsoip_port_2_net_link_status = linkStatusString
          .get( "tsoip_port_2_net_link_status" ).getAsInt();

        JsonObject tsInLockString = introduce0.getAsJsonObject( "ts_in_lock" );
        int tsoip_in_1_1_lock = tsInLockString
          .get( "tsoip_in_1_1_lock" ).getAsInt();
        int tsoip_in_1_2_lock = tsInLockString
          .get( "tsoip_in_1_2_lock" ).getAsInt();
        int tsoip_in_2_1_lock = tsInLockString
          .get( "tsoip_in_2_1_lock" ).getAsInt();
        int tsoip_in_2_2_lock = tsInLockString
          .get( "tsoip_in_2_2_lock" ).getAsInt();
        String tsoip_in_1_1_bitRates = tsInLockString
          .get( "tsoip_in_1_1_bitRates" ).getAsString();
        String tsoip_in_1_2_bitRates = tsInLockString
          .get( "tsoip_in_1_2_bitRates" ).getAsString();
        String tsoip_in_2_1_bitRates = tsInLockString
          .get( "tsoip_in_2_1_bitRates" ).getAsString();
        String tsoip_in_2_2_bitRates = tsInLockString
          .get( "tsoip_in_2_2_bitRates" ).getAsString();

        // 设备返回的状态从0开始，界面状态从1开始
        JsonObject decoderStatusString = introduce0.getAsJsonObject( "decoder_status" );
        // For example, a raw video_status of 0 becomes 1, which setDeviceStatusInfo shows as
        // "Running Ok"; a raw 3 becomes 4, "Scrambling".
        int video_status = decoderStatusString
          .get( "video_status" ).getAsInt()
          + 1;
        int audio1_status = decoderStatusString
          .get( "audio1_status" ).getAsInt()
          + 1;
        int audio2_status = decoderStatusString
          .get( "audio2_status" ).getAsInt()
          + 1;
        // When the agent has no bean, nothing is stored and the UI is not updated, because the
        // setDeviceStatusInfo call sits inside this block.
        if ( null != bean )
        {
          // The bean keeps the raw integer codes, with the decoder codes already shifted by one,
          // while the UI gets booleans derived below.
          bean.getDeviceInfoStatus().setPower_supply_status_in( power_1 );
          bean.getDeviceInfoStatus().setPower_supply_status_out( power_2 );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_link_status_1( tsoip_port_1_net_link_status );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_link_status_2( tsoip_port_2_net_link_status );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_1_1( tsoip_in_1_1_lock );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_1_2( tsoip_in_1_2_lock );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_2_1( tsoip_in_2_1_lock );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_2_2( tsoip_in_2_2_lock );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_1_1_bitRates( tsoip_in_1_1_bitRates );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_1_2_bitRates( tsoip_in_1_2_bitRates );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_2_1_bitRates( tsoip_in_2_1_bitRates );
          bean.getDeviceTsoIPStatusInfo().setTsoIP_lock_2_2_bitRates( tsoip_in_2_2_bitRates );
          bean.getDeviceDecoderStatusInfo().setVideo_status( video_status );
          bean.getDeviceDecoderStatusInfo().setAudio_status_1( audio1_status );
          bean.getDeviceDecoderStatusInfo().setAudio_status_2( audio2_status );

          if ( power_1 == 1 )
          {
            power_1_boolean = true;
          }
          if ( power_2 == 1 )
          {
            power_2_boolean = true;
          }
          if ( tsoip_port_1_net_link_status == 1 )
          {
            tsoip_port_1_boolean = true;
          }
          if ( tsoip_port_2_net_link_status == 1 )
          {
            tsoip_port_2_boolean = true;
          }
          if ( tsoip_in_1_1_lock == 1 )
          {
            tsoip_lock_1_1_boolean = true;
          }
          if ( tsoip_in_1_2_lock == 1 )
          {
            tsoip_lock_1_2_boolean = true;
          }
          if ( tsoip_in_2_1_lock == 1 )
          {
            tsoip_lock_2_1_boolean = true;
          }
          if ( tsoip_in_2_2_lock == 1 )
          {
            tsoip_lock_2_2_boolean = true;
          }

          setDeviceStatusInfo( power_1_boolean, power_2_boolean, tsoip_port_1_boolean, tsoip_port_2_boolean,
            tsoip_lock_1_1_boolean, tsoip_lock_1_2_boolean, tsoip_lock_2_1_boolean, tsoip_lock_2_2_boolean,
            video_status, audio1_status, audio2_status, tsoip_in_1_1_bitRates, tsoip_in_1_2_bitRates,
            tsoip_in_2_1_bitRates, tsoip_in_2_2_bitRates );
        }
      }
    }
    else
    {
      // In the placeholder state every lamp is off, and each stream code is 3, which maps to "No
      // Stream". All four bit rates read "0".
      setDeviceStatusInfo( false, false, false, false, false, false, false, false, 3, 
        3, 3,
        "0", "0",
        "0", "0" );
    }

  }
  

  /**
   * 设置设备节目状态信息 result.
   */
  protected void setDecoderResult( String result, P2200AgentDelegate pAgent )
  {
    // Same failure rule as setResult: a null or "error" reply gets placeholder text.
    if ( ( null != result ) && !result.equals( "error" ) )
    {
      DeviceStatusBean bean = pAgent.getDeviceStatusBean();
      JsonParser parser = new JsonParser();
      JsonElement element = parser.parse( result );
      if ( element.isJsonObject() )
      {
        JsonObject object = element.getAsJsonObject();
        // The reply must nest "132" → "0", holding "service", "videoStatus" and "audioStatus"; a
        // missing key throws NullPointerException.
        JsonObject introduce132 = object.getAsJsonObject( "132" );
        JsonObject introduce0 = introduce132.getAsJsonObject( "0" );
        JsonObject serviceString = introduce0.getAsJsonObject( "service" );
        String v_bitrates = serviceString.get( "v_bitrates" )
          .getAsString();
        String a1_bitrates = serviceString.get( "a1_bitrates" )
          .getAsString();
        String a2_bitrates = serviceString.get( "a2_bitrates" )
          .getAsString();
        String serName = serviceString.get( "serName" )
          .getAsString();
        int serID = serviceString.get( "serID" )
          .getAsInt();
        // videoStatus needs at least one entry and audioStatus at least two; a shorter array makes
        // get throw IndexOutOfBoundsException.
        JsonArray videoStatusArray = introduce0.get( "videoStatus" )
          .getAsJsonArray();
        JsonElement videoStatusElement = videoStatusArray.get( 0 );
        JsonObject videoStatusObject = videoStatusElement.getAsJsonObject();
        String video_Type = videoStatusObject.get( "type" )
          .getAsString();

        JsonArray audioStatusArray = introduce0.get( "audioStatus" )
          .getAsJsonArray();
        JsonElement audio1StatusElement = audioStatusArray.get( 0 );
        JsonObject audio1StatusObject = audio1StatusElement.getAsJsonObject();
        String audio_1_Type = audio1StatusObject.get( "type" )
          .getAsString();
        JsonElement audio2StatusElement = audioStatusArray.get( 1 );
        JsonObject audio2StatusObject = audio2StatusElement.getAsJsonObject();
        String audio_2_Type = audio2StatusObject.get( "type" )
          .getAsString();

        // The bean is used without a null check here, so it must be non-null or the UI update
        // below is never reached.
        bean.getDeviceDecoderStatusInfo().setService_name( serName );
        bean.getDeviceDecoderStatusInfo().setService_id( serID );
        bean.getDeviceDecoderStatusInfo().setVideo_type( video_Type );
        bean.getDeviceDecoderStatusInfo().setAudio1_type( audio_1_Type );
        bean.getDeviceDecoderStatusInfo().setAudio2_type( audio_2_Type );

        bean.getDeviceDecoderStatusInfo().setVideo_bitrates( v_bitrates );
        bean.getDeviceDecoderStatusInfo().setAudio1_bitrates( a1_bitrates );
        bean.getDeviceDecoderStatusInfo().setAudio2_bitrates( a2_bitrates );
        setDeviceDecoderStatusInfo( serName, serID, video_Type, audio_1_Type, audio_2_Type, v_bitrates, a1_bitrates,
          a2_bitrates );
      }
    }
    else
    {
      // The placeholders are dashes for names and types, 0 for the id and "0 Kbps" for each bit
      // rate.
      setDeviceDecoderStatusInfo( "------", 0,
        "------", "------",
        "------", "0 Kbps", "0 Kbps", "0 Kbps" );
    }
  }

  /**
   * Copies decoder values straight to labels; the id is shown as decimal text, e.g. 101 → "101".
   */
  private void setDeviceDecoderStatusInfo( String serName, int serID, String v_type, String a1_type, String a2_type,
    String v_bitrates, String a1_bitrates, String a2_bitrates )
  {
    deviceStatusUI.setJlServiceName( serName );
    deviceStatusUI.setJlService_ID( String.valueOf( serID ) );
    deviceStatusUI.setJlVideoType( v_type );
    deviceStatusUI.setJlVideoBitRates( v_bitrates );
    deviceStatusUI.setJlAudio_1_Type( a1_type );
    deviceStatusUI.setJlAudio_2_Type( a2_type );
    deviceStatusUI.setJlAudio_1_BitRates( a1_bitrates );
    deviceStatusUI.setJlAudio_2_BitRates( a2_bitrates );
  }


  /**
   * Sets the lamps and TSoIP bit-rate labels first, then turns each stream status code into a lamp
   * state and a text.
   */
  private void setDeviceStatusInfo( boolean power_1_boolean, boolean power_2_boolean,
    boolean tsoip_port_1_boolean, boolean tsoip_port_2_boolean, boolean tsoip_lock_1_1_boolean, boolean tsoip_lock_1_2_boolean,
    boolean tsoip_lock_2_1_boolean, boolean tsoip_lock_2_2_boolean, int video_status, int audio1_status, int audio2_status,
    String tsoip_in_1_1_bitRates, String tsoip_in_1_2_bitRates, String tsoip_in_2_1_bitRates, String tsoip_in_2_2_bitRates )
  {
    // These defaults are always replaced, since every switch below, including its default branch,
    // assigns both values.
    boolean video_boolean = false;
    boolean audio_1_boolean = false;
    boolean audio_2_boolean = false;
    String videoString = "No Stream";
    String audio_1String = "No Stream";
    String audio_2String = "No Stream";
    deviceStatusUI.getPower_1_StatusPane().setStatus( power_1_boolean );
    deviceStatusUI.getPower_2_StatusPane().setStatus( power_2_boolean );
    deviceStatusUI.getTsoip_1_LinkStatusPane().setStatus( tsoip_port_1_boolean );
    deviceStatusUI.getTsoip_2_LinkStatusPane().setStatus( tsoip_port_2_boolean );
    deviceStatusUI.getTsoip_1_1_LockStatusPane().setStatus( tsoip_lock_1_1_boolean );
    deviceStatusUI.getTsoip_1_2_LockStatusPane().setStatus( tsoip_lock_1_2_boolean );
    deviceStatusUI.getTsoip_2_1_LockStatusPane().setStatus( tsoip_lock_2_1_boolean );
    deviceStatusUI.getTsoip_2_2_LockStatusPane().setStatus( tsoip_lock_2_2_boolean );
    deviceStatusUI.setJlTsoIP_1_1_BitRates( tsoip_in_1_1_bitRates );
    deviceStatusUI.setJlTsoIP_1_2_BitRates( tsoip_in_1_2_bitRates );
    deviceStatusUI.setJlTsoIP_2_1_BitRates( tsoip_in_2_1_bitRates );
    deviceStatusUI.setJlTsoIP_2_2_BitRates( tsoip_in_2_2_bitRates );
    // Codes 1 to 6 map to fixed texts, and only code 1 lights the lamp. Any other code, such as 0
    // or 7, falls to default and reads "No Stream".
    switch ( video_status )
    {
      case 1:
        video_boolean = true;
        videoString = "Running Ok";
        break;
      case 2:
        video_boolean = false;
        videoString = "Running Stop";
        break;
      case 3:
        video_boolean = false;
        videoString = "No Stream";
        break;
      case 4:
        video_boolean = false;
        videoString = "Scrambling";
        break;
      case 5:
        video_boolean = false;
        videoString = "Buffer Overflow";
        break;
      case 6:
        video_boolean = false;
        videoString = "Decoder Error";
        break;
      default:
        video_boolean = false;
        videoString = "No Stream";
        break;
    }

    // Same code-to-text mapping as the video switch, applied to audio 1.
    switch ( audio1_status )
    {
      case 1:
        audio_1_boolean = true;
        audio_1String = "Running Ok";
        break;
      case 2:
        audio_1_boolean = false;
        audio_1String = "Running Stop";
        break;
      case 3:
        audio_1_boolean = false;
        audio_1String = "No Stream";
        break;
      case 4:
        audio_1_boolean = false;
        audio_1String = "Scrambling";
        break;
      case 5:
        audio_1_boolean = false;
        audio_1String = "Buffer Overflow";
        break;
      case 6:
        audio_1_boolean = false;
        audio_1String = "Decoder Error";
        break;
      default:
        audio_1_boolean = false;
        audio_1String = "No Stream";
        break;
    }

    // Same mapping again for audio 2.
    switch ( audio2_status )
    {
      case 1:
        audio_2_boolean = true;
        audio_2String = "Running Ok";
        break;
      case 2:
        audio_2_boolean = false;
        audio_2String = "Running Stop";
        break;
      case 3:
        audio_2_boolean = false;
        audio_2String = "No Stream";
        break;
      case 4:
        audio_2_boolean = false;
        audio_2String = "Scrambling";
        break;
      case 5:
        audio_2_boolean = false;
        audio_2String = "Buffer Overflow";
        break;
      case 6:
        audio_2_boolean = false;
        audio_2String = "Decoder Error";
        break;
      default:
        audio_2_boolean = false;
        audio_2String = "No Stream";
        break;
    }

    // The stream lamps and texts are written only after all three codes have been mapped.
    deviceStatusUI.getVideo_StatusPane().setStatus( video_boolean );
    deviceStatusUI.setJlVideo( videoString );
    deviceStatusUI.getAudio_1_StatusPane().setStatus( audio_1_boolean );
    deviceStatusUI.setJlAudio_1( audio_1String );
    deviceStatusUI.getAudio_2_StatusPane().setStatus( audio_2_boolean );
    deviceStatusUI.setJlAudio_2( audio_2String );
  }

  /**
   * 获取设备的基本状态信息.
   */
  protected String getStatusInfo( String ip )
  {
    // Sends the basic-status command to the device's /goform/subBoard path and returns the reply
    // text; setResult treats null or "error" as failure.
    return HttpCommandTools.getInstance().httpJsonCommand( ip, "/goform/subBoard",
      UpgradeInfo.JSON_DEVICE_STATUS_COMMAND );
  }

  /**
   * 获取设备的节目状态信息.
   */
  protected String getDecoderStatusInfo( String ip )
  {
    // Uses the same path with the decoder-status command; setDecoderResult expects the reply under
    // key "132".
    return HttpCommandTools.getInstance().httpJsonCommand( ip, "/goform/subBoard",
      UpgradeInfo.JSON_DEVICE_DECODER_STATUS_COMMAND );
  }

  /**
   * Sleeps the calling thread, here the worker. An interrupt is printed and swallowed, so the
   * sleep ends early and the thread's interrupt flag stays cleared.
   */
  private void sleep( long millis )
  {
    try
    {
      Thread.currentThread();
      Thread.sleep( millis );
    }
    catch ( InterruptedException e )
    {
      e.printStackTrace();
    }
  }
}
