/*
 * Feeds the rows of a chat ListView from a list of LeanCloud IM typed messages, inflating a sent
 * or received layout per message type and filling in the avatar, nickname, content, delivery
 * status and a time divider. getView picks the layout, binds a ViewHolder, resolves the sender
 * against the supplied user list, then hands off to a per-type handler. Outgoing text, image and
 * voice rows whose status is None (or unrecognised) and that have no message id are sent from
 * inside that rendering path. Each send callback calls notifyDataSetChanged so the row is redrawn.
 * A main-thread Handler serialises refresh and scroll requests from the activity.
 */
package com.belsalin.community.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.ChatActivity;
import com.belsalin.community.model.BrcUserInfo;
import com.belsalin.community.preference.GroupTempPreferences;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.SmileUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.BubbleImageView;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.community.view.CustomShapeTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvelor.brc.R;
import com.renvelor.brc.util.BrcLog;

import java.io.File;
import java.util.List;

/**
 * Holds the message list and user list by reference, so callers must mutate them and then ask for
 * a refresh (refreshSelectLast or refreshSeekTo) for changes to appear.
 */
public class MessageAdapter extends BaseAdapter{
	
	/**
	 * What codes for the handler below; refresh is always queued before a select or seek so the
	 * list has the new rows before it scrolls.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	private static final String TAG = "messageAdapter";
	/**
	 * Stores the last successfully sent message per conversation, keyed to the current IM client
	 * id given at construction.
	 */
	GroupTempPreferences preferences;
	// 显示的内容
	List<AVIMTypedMessage> messages = null;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;

	/**
	 * Profiles used to resolve avatars and nicknames; matched by client id against the uid
	 * extracted from each message's sender.
	 */
	private List<BrcUserInfo> brcUserInfos;

	private AVIMConversation conversation;
	
	/**
	 * Optional; image taps are ignored while it is null.
	 */
	private ImgOnClickListener mImgOnClickListener;
	
	public void setImgOnClickListener(ImgOnClickListener mImgOnClickListener) {
		this.mImgOnClickListener = mImgOnClickListener;
	}

	
	/**
	 * Receives the tapped image view and the adapter position captured when the row was built.
	 */
	public interface ImgOnClickListener{
		public void imageClickListener(View view, int position);
	}

	/**
	 * The context must be an Activity (it is cast below), and BrcApplication.imClient must already
	 * be set because its client id keys the preferences.
	 */
	public MessageAdapter(Context context, AVIMConversation con,
			List<AVIMTypedMessage> aVIMTextMessages,
			List<BrcUserInfo> brcUserInfos) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		activity = (Activity) context;
		this.messages = aVIMTextMessages;
		this.conversation = con;
		this.brcUserInfos = brcUserInfos;
		preferences = new GroupTempPreferences(context, BrcApplication.imClient.getClientId());
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public AVIMTypedMessage getItem(int position) {
		// Out-of-range positions return null instead of throwing; getView's previous-row lookup
		// relies on this only for position - 1, which is never past the end.
		if (null != messages && position < messages.size()) {
			return messages.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each of the four reserved types maps to its own sent/received layout pair, and any other
	 * type falls back to the text layouts; inflating with a null parent leaves layout params to
	 * the ListView.
	 */
	private View createViewByMessage(AVIMTypedMessage message, boolean isSent) {
		switch (AVIMReservedMessageType.getAVIMReservedMessageType(message
				.getMessageType()))  {
		case TextMessageType:
			return isSent ? inflater.inflate(
					R.layout.row_sent_message, null) : inflater
					.inflate(R.layout.row_received_message, null);
		case ImageMessageType:
			return isSent ? inflater.inflate(
					R.layout.row_sent_picture, null) : inflater
					.inflate(R.layout.row_received_picture, null);
		case AudioMessageType:
			return isSent ? inflater.inflate(
					R.layout.row_sent_voice, null) : inflater
					.inflate(R.layout.row_received_voice, null);
		case FileMessageType:
			return isSent ? inflater.inflate(
					R.layout.row_sent_file, null) : inflater
					.inflate(R.layout.row_received_file, null);
		default:
			return isSent ? inflater.inflate(
					R.layout.row_sent_message, null) : inflater
					.inflate(R.layout.row_received_message, null);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// getItem can return null, so the whole binding block below is guarded; the time divider
		// after it is not.
		AVIMTypedMessage message = getItem(position);
		if (message != null && message instanceof AVIMTypedMessage) {
		// A message with no sender is treated as sent by the current user, e.g. a locally built
		// message not yet delivered; otherwise the current uid is compared as a string with the
		// uid extracted from the sender id.
		boolean isSend = message.getFrom() == null ? true
				: BrcApplication.userInfo.getUid().equals(
						""
								+ Utils.getUidFromAvosUserId(message.getFrom())) ? true
						: false;
		
		// A new row is inflated on every call instead of reusing convertView; with no view-type
		// count declared, a recycled row could belong to another message type and lack the views
		// bound below.
		ViewHolder holder = new ViewHolder();
		convertView = createViewByMessage(message, isSend);
		switch (AVIMReservedMessageType.getAVIMReservedMessageType(message
				.getMessageType())) {
		case TextMessageType:
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.staus_iv = (ImageView) convertView
					.findViewById(R.id.msg_status);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
			break;
		case ImageMessageType:
			holder.img = (BubbleImageView) convertView
					.findViewById(R.id.iv_sendPicture);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.tv = (TextView) convertView.findViewById(R.id.percentage);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.staus_iv = (ImageView) convertView
					.findViewById(R.id.msg_status);
			holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
			// The listener uses the captured adapter position, not the view tag, so the later tag
			// changes in handleImageMessage do not affect what is reported.
			holder.img.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View view) {
                	if (mImgOnClickListener != null) {
						mImgOnClickListener.imageClickListener(view, position);
					}
                }
            });

			holder.img.setTag(position);
			break;
		case AudioMessageType:
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.staus_iv = (ImageView) convertView
					.findViewById(R.id.msg_status);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
			holder.iv = ((ImageView) convertView.findViewById(R.id.iv_voice));
			holder.tv_usernick= (TextView) convertView.findViewById(R.id.tv_userid);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			break;
		case FileMessageType:
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.tv_file_name = (TextView) convertView
					.findViewById(R.id.tv_file_name);
			holder.tv_file_size = (TextView) convertView
					.findViewById(R.id.tv_file_size);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.staus_iv = (ImageView) convertView
					.findViewById(R.id.msg_status);
			holder.tv_file_download_state = (TextView) convertView
					.findViewById(R.id.tv_file_state);
			holder.ll_container = (LinearLayout) convertView
					.findViewById(R.id.ll_file_container);
			holder.tv = (TextView) convertView.findViewById(R.id.percentage);
			holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
			break;
		default:
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_userhead);
			holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
			break;
		}
		
		// Only the fields for this message type are set; the rest of the holder stays null, so
		// handlers must touch only views their layout provides.
		convertView.setTag(holder);
		
		BrcUserInfo brcUserInfo = null;
		// Linear scan that stops at the first profile whose client id matches the sender's uid;
		// with duplicates the earliest entry wins.
		for (BrcUserInfo userInfo: brcUserInfos) {
			if (userInfo.getIClientID().equals(Utils.getUidFromAvosUserId(message.getFrom()))) {
				brcUserInfo = userInfo;
				break;
			}
		}
		
		// Unknown senders get the default avatar and a name derived from the sender id; the
		// current user's own rows always show the local user name whether or not a profile
		// matched.
		if (brcUserInfo == null) {
			Utils.setUserAvatar(holder.iv_avatar, null);
			if (isSend) {
				holder.tv_usernick.setText(BrcApplication.userInfo.getUname());
			} else {
				holder.tv_usernick.setText(Utils.getUnameFromAvosUserId(message.getFrom()));
			}
		} else {
			Utils.setUserAvatar(holder.iv_avatar, brcUserInfo.getSHeadImg());
			if (isSend) {
				holder.tv_usernick.setText(BrcApplication.userInfo.getUname());
			}else {
				holder.tv_usernick.setText(brcUserInfo.getSNickName());
			}
		}
		
		// File messages, like unknown types, get only avatar, name and time; no content handler
		// runs for them.
		switch (AVIMReservedMessageType.getAVIMReservedMessageType(message
				.getMessageType())) {
		case TextMessageType:
			handleTextMessage((AVIMTextMessage) message, holder, position,isSend);
			break;
		case ImageMessageType:
			handleImageMessage((AVIMImageMessage) message, holder, position, convertView,
					isSend);
			break;
		case AudioMessageType:
			handleVoiceMessage((AVIMAudioMessage) message, holder, position, convertView,
					isSend);
			break;
		default:
			break;
		}
		}
		
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		// A zero timestamp falls back to the current time for the first row only; e.g. 90500 ms
		// becomes 90 seconds, the unit DateUtil expects.
		long messageTime = message.getTimestamp() != 0 ? message
				.getTimestamp() : System.currentTimeMillis();
		long timeStamp = messageTime / 1000;
		// The first row always shows its time; later rows hide it when DateUtil considers them
		// close enough to the previous message, so the divider appears only at gaps.
		if (position == 0) {
			timestamp.setText(DateUtil.formatDate(timeStamp, "MM.dd HH:mm"));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// 现在每个message探测与上一条的距离，用户显示或隐藏时间条
			AVIMTypedMessage prevMessage = getItem(position - 1);
			if (prevMessage != null
					&& DateUtil.isCloseEnough(message.getTimestamp() / 1000,
							prevMessage.getTimestamp() / 1000)) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtil.formatDate(
						message.getTimestamp() / 1000, "MM.dd HH:mm"));
				timestamp.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
	
	/**
	 * Plain holder; many fields are declared for layouts this adapter does not bind and stay null.
	 */
	class ViewHolder {
		ImageView iv;
		BubbleImageView img;
		ImageView playBtn;
		TextView tv;
		ProgressBar pb;
		ImageView staus_iv;
		ImageView iv_read_status;
		TextView tvTitle;
		LinearLayout tvList;
		TextView size;
		TextView timeLength;
		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;
		CircleImageView iv_avatar;
		LinearLayout container_status_btn;
		LinearLayout ll_container;
		TextView tv_delivered;
		TextView tv_ack;
		TextView tv_usernick;
	}
	
	/**
	 * Renders emoji spans into the bubble, then for outgoing rows sets progress and failure-icon
	 * visibility from the SDK status.
	 */
	private void handleTextMessage(final AVIMTextMessage message, ViewHolder holder,
			final int position, boolean isSend) {
		Spannable span = SmileUtils
				.getSmiledText(context, message.getText());
		holder.tv.setText(span, TextView.BufferType.SPANNABLE);
		if (isSend) {
			// Sent, Failed and Sending return early so only a None or unrecognised status can
			// reach the send below.
			switch (message.getMessageStatus()) {
			case AVIMMessageStatusSent:
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				return;
			case AVIMMessageStatusFailed:
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				return;
			case AVIMMessageStatusSending:
				holder.pb.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);

				return;
			case AVIMMessageStatusNone:
				holder.pb.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// An empty message id marks a message never delivered to the server, so drawing the
			// row triggers its send; the callback's refresh then redraws it with the status the
			// SDK leaves on the message.
			if (TextUtils.isEmpty(message.getMessageId())) {
				sendMsgInBackground(message, holder);
			}

		}

	}
	
	/**
	 * Outgoing images prefer the local file recorded in the "localfile" attribute and fall back to
	 * the remote URL; incoming images always load from the URL.
	 */
	private void handleImageMessage(final AVIMImageMessage message, ViewHolder holder,
			final int position, View convertView, boolean isSend) {
		holder.pb.setTag(position);
		if (isSend) {
			// The attribute can be missing or point at a deleted file, in which case the branch
			// below downloads instead.
			final String localFileFullName = (String) message.getAttrs().get(
					"localfile");
			if (!TextUtils.isEmpty(localFileFullName)
					&& new File(localFileFullName).exists()) {
				// The tag is cleared before loading and set to the file URL afterwards, replacing
				// the position tag set in getView.
				holder.img.setTag(null);

				RequestOptions options = new RequestOptions().transform(new CustomShapeTransformation(context, R.drawable.chatto_bg_focused));
				Glide.with(context).load(new File(localFileFullName)).apply(options).into(holder.img);
				holder.img.setTag(message.getFileUrl());
			} else {
				showDownloadImageProgress(message, holder, isSend);
			}
			// Same status rules as text rows, but the percentage label is shown or hidden together
			// with the progress bar.
			switch (message.getMessageStatus()) {
			case AVIMMessageStatusSent:
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				return;
			case AVIMMessageStatusFailed:
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.VISIBLE);
				return;
			case AVIMMessageStatusSending:
				holder.pb.setVisibility(View.VISIBLE);
				holder.tv.setVisibility(View.VISIBLE);
				holder.staus_iv.setVisibility(View.GONE);

				return;
			case AVIMMessageStatusNone:
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				holder.staus_iv.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			if (TextUtils.isEmpty(message.getMessageId())) {
				sendImageMessage(message, holder);
			}
		} else {
			showDownloadImageProgress(message, holder, isSend);
		}

	}
	
	/**
	 * Shows the rounded duration, wires playback through VoicePlayClickListener, and for outgoing
	 * rows applies the shared status and send rules.
	 */
	private void handleVoiceMessage(final AVIMAudioMessage message, ViewHolder holder,
			final int position, View convertView, boolean isSend) {
		if (message.getDuration() > 0) {

			BrcLog.e("语音时长", message.getDuration()+":"+Math.round(message.getDuration()));
			// Math.round rounds half up, so 2.6 shows 3" and any positive duration under 0.5
			// rounds to 0 and is shown as 1" below.
			Long displayTime = Math.round(message.getDuration());
			if (displayTime==0) {
				displayTime = 1l;
			}
			holder.tv.setText(displayTime + "\"");
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on each bind; it receives this adapter and the activity so
		// playback can reach both.
		holder.iv.setOnClickListener(new VoicePlayClickListener(message,
				holder.iv, holder.iv_read_status, this, activity));
		if (isSend) {
			holder.iv.setImageResource(R.drawable.chatto_voice_playing);
		} else {
			holder.iv.setImageResource(R.drawable.chatfrom_voice_playing);
		}

		if (isSend) {
			switch (message.getMessageStatus()) {
					case AVIMMessageStatusSent:
						holder.pb.setVisibility(View.GONE);
						holder.staus_iv.setVisibility(View.GONE);
						return;
					case AVIMMessageStatusFailed:
						holder.pb.setVisibility(View.GONE);
						holder.staus_iv.setVisibility(View.VISIBLE);
						return;
					case AVIMMessageStatusSending:
						holder.pb.setVisibility(View.VISIBLE);
						holder.staus_iv.setVisibility(View.GONE);

						return;
					case AVIMMessageStatusNone:
						holder.pb.setVisibility(View.GONE);
						holder.staus_iv.setVisibility(View.GONE);
						break;
					default:
						break;
			}
			if (TextUtils.isEmpty(message.getMessageId())) {
				sendVoiceMessage(message, holder);
			}

		}

	}
	
	/**
	 * 发送消息
	 */
	public void sendMsgInBackground(final AVIMTypedMessage message,
			final ViewHolder holder) {
		// Shows the sending state immediately; the callback may run later, after this row has been
		// replaced, which is why it refreshes the whole list instead of touching the holder.
		holder.staus_iv.setVisibility(View.GONE);
		holder.pb.setVisibility(View.VISIBLE);
		Log.i(TAG, "sendmsg");
		// Failure shows a toast; success records the message as the conversation's latest in
		// preferences.
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				if (e != null) {
					Toast.makeText(activity,
							activity.getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
				} else {
					preferences.saveLastMsgInfo(
							conversation.getConversationId(), message);
				}
				// Runs for both outcomes so the row is redrawn from the message's new status.
				notifyDataSetChanged();

			}
		});
	}

	/**
	 * 发送图片
	 */
	private void sendImageMessage(final AVIMImageMessage message,
			final ViewHolder holder) {
		// Unlike text and voice, also shows the percentage label starting at "0%"; the shown code
		// never updates it past that.
		holder.staus_iv.setVisibility(View.GONE);
		holder.pb.setVisibility(View.VISIBLE);
		holder.tv.setVisibility(View.VISIBLE);
		holder.tv.setText("0%");
		Log.i(TAG, "sendimage");
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				if (e != null) {
					Toast.makeText(activity,
							activity.getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
				} else {
					preferences.saveLastMsgInfo(
							conversation.getConversationId(), message);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same flow as sendMsgInBackground; the voice layout has no percentage label, so only the bar
	 * and icon change.
	 */
	private void sendVoiceMessage(final AVIMAudioMessage message,
			final ViewHolder holder) {

		holder.staus_iv.setVisibility(View.GONE);
		holder.pb.setVisibility(View.VISIBLE);
		Log.i(TAG, "sendvoice");
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				if (e != null) {
					Toast.makeText(activity,
							activity.getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
				} else {
					preferences.saveLastMsgInfo(
							conversation.getConversationId(), message);
				}
				notifyDataSetChanged();

			}
		});
	}

	/**
	 * Loads the remote image into the bubble-shaped view, showing progress until Glide delivers a
	 * resource.
	 */
	private void showDownloadImageProgress(final AVIMImageMessage message,
			final ViewHolder holder, boolean isSend) {
		// pb and tv are null-checked here, unlike in the listener below, which assumes the image
		// layout provides both.
		if (holder.pb != null)
			holder.pb.setVisibility(View.VISIBLE);
		if (holder.tv != null)
			holder.tv.setVisibility(View.VISIBLE);

		// The bubble background depends on direction so the image is clipped to the matching chat
		// bubble shape.
		int file_bg_res = 0;
		if (isSend) {
			file_bg_res = R.drawable.chatto_bg_focused;
		} else {
			file_bg_res = R.drawable.chatfrom_bg_focused;
		}

		holder.img.setTag(null);

		// On failure Glide shows the app icon instead, clipped to the same bubble.
		RequestOptions options =new RequestOptions().error(R.mipmap.weiju_icon).transform(new CustomShapeTransformation(context, file_bg_res));
		Glide.with(context).load(message.getFileUrl()).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				holder.pb.setVisibility(View.GONE);
				holder.tv.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Returning false leaves failure handling to Glide, which applies the error image;
				// the progress widgets are left as they are.
				return false;
			}
		}).apply(options).into(holder.img);
		holder.img.setTag(message.getFileUrl());

	}
	
	/**
	 * Compares the raw sender id with the stored current user id, unlike getView, which compares
	 * extracted uids; a null sender counts as not mine here.
	 */
	protected boolean fromMe(AVIMTypedMessage message) {
		String me = GroupTempPreferences.getCurrentUserId();
		return message.getFrom() != null && message.getFrom().equals(me);
	}
	
	/**
	 * Both messages go to the same handler queue in order, so the data refresh is processed before
	 * the list jumps to the last row.
	 */
	public void refreshSelectLast() {
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	/**
	 * 刷新列表并移动到特定的位置
	 * 
	 * @param position
	 */
	public void refreshSeekTo(int position) {
		// The target position travels in arg1 and is applied after the refresh that precedes it in
		// the queue.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}
	
	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the adapter;
	 * that must be a looper thread, normally the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				notifyDataSetChanged();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				if (activity instanceof ChatActivity) {
					ListView listView = ((ChatActivity) activity).getListView();
					// Skips scrolling on an empty list; e.g. with 5 messages it selects index 4,
					// the newest row.
					if (messages.size() > 0) {
						listView.setSelection(messages.size() - 1);
					}
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				int position = msg.arg1;
				if (activity instanceof ChatActivity) {
					ListView listView = ((ChatActivity) activity).getListView();
					listView.setSelection(position);
				}
				break;
			default:
				break;
			}
		}
	};

}
