/*
 * Keeps a JSON list of push messages in shared preferences under one storage key. loadItems reads
 * it, mergeItems adds incoming messages and countUnread counts the unread ones. Each call reads
 * the stored list afresh, so an instance holds no copy between calls. mergeItems first drops read
 * messages older than the timeout, then adds incoming messages whose vin is not yet stored, and
 * writes the list back only after each step that changed it.
 */
package com.velrolor.manager.receiver.push.cache;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Push消息缓存
 */
public final class PushCache<T extends PushMessage> {
	/**
	 * Shared-preferences key for this cache's list, as produced by buildKey in the handlers.
	 */
	private String storageKey;
	/**
	 * Element class passed to JsonUtil so the stored JSON parses back into T.
	 */
	private Class<T> itemClass;
	public PushCache(String storageKey, Class<T> itemClass) {
		this.storageKey = storageKey;
		this.itemClass = itemClass;
	}
	
	/**
	 * 构建缓存键值key
	 *
	 * @param agentId 代理ID
	 * @param type    消息类型
	 * @return 缓存key
	 */
	public static String buildKey(String agentId, PushType type) {
		// A null agentId gives "null". Agent "42" with FAULT gives
		// "42_com.velrolor.manager.push.fault".
		return agentId + "_" + type.getAction();
	}
	
	/**
	 * 读取当前缓存中的消息
	 *
	 * @return 消息列表
	 */
	public final List<T> loadItems() {
		String json = SharedPreferencesUtil.getStringValue(storageKey, "");
		// A missing or blank stored value gives a new empty list, so callers can add to the
		// result.
		return StringUtils.isBlank(json) ? new ArrayList<T>() : JsonUtil.fromJsonList(json, itemClass);
	}
	
	/**
	 * 合并新旧消息, 删除超时的已读消息并过滤重复的消息
	 *
	 * @param sourceList 原始消息列表
	 * @param readTimeout 已读消息超时限制长期(ms)
	 * @return 存在新消息返回true; 不存在新消息返回false
	 */
	public final boolean mergeItems(List<T> sourceList, long readTimeout) {
		List<T> localItems = loadItems();
		boolean overdue = false;
		Iterator<T> iterator = localItems.iterator();
		long now = System.currentTimeMillis();
		while (iterator.hasNext()) {
			T item = iterator.next();
			// 已读超时，删除
			if (item.isRead() && now - item.getTime() > readTimeout) {
				// With readTimeout 0 any read message older than now is removed; a message read
				// and stamped at 1000 ms is dropped at 1500 ms.
				iterator.remove();
				overdue = true;
			}
		}
		
		if (overdue) {
			// The pruned list is saved even when no new item follows, so expired read messages
			// leave storage on their own.
			SharedPreferencesUtil.setStringValue(storageKey, JsonUtil.toJsonString(localItems));
		}
		
		boolean newItem = false;
		// Duplicates are judged by vin alone: an incoming item whose vin is already stored is
		// ignored whatever its time. The set is not updated inside the loop, so two incoming items
		// with the same new vin are both added.
		Set<String> knownVins = new HashSet<String>();
		for (T item : localItems) {
			knownVins.add(item.getVin());
		}
		
		// 非旧消息
		for (T item : sourceList) {
			if (!knownVins.contains(item.getVin())) {
				localItems.add(item);
				newItem = true;
			}
		}
		
		// 新消息
		if (newItem) {
			SharedPreferencesUtil.setStringValue(storageKey, JsonUtil.toJsonString(localItems));
		}
		
		// True only if at least one incoming item was added; pruning alone returns false.
		return newItem;
	}
	
	/**
	 * 统计未读消息的数量
	 *
	 * @return 数量
	 */
	public final int countUnread() {
		int unread = 0;
		for (T item : loadItems()) {
			unread += item.isRead() ? 0 : 1;
		}
		
		return unread;
	}
}
