/* netQ@'s pages: requests to the stages, grids, combo boxes and the timetable, over the stages' JSON answers. */
var NetQA = {

	esc: function(text) {
		return text === null || text === undefined ? '' : String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;')
			.replace(/>/g, '&gt;').replace(/"/g, '&quot;');
	},

	/* POSTs the parameters (and the form data, when given) to the stage; calls back with the JSON answer. */
	request: function(stage, params, callback, formData) {
		var body = formData || new URLSearchParams();
		for (var name in params)
			body.append(name, params[name] === null || params[name] === undefined ? '' : params[name]);
		fetch('page?stage=' + encodeURIComponent(stage), {method: 'POST', body: body, credentials: 'same-origin'})
			.then(function(response) {
				return response.text().then(function(text) {
					var answer;
					try {
						answer = JSON.parse(text);
					} catch (e) {
						answer = {success: false, message: 'HTTP ' + response.status};
					}
					callback(answer);
				});
			});
	},

	/* Shows an answer's messages and errors in the element "netqaMessages". */
	showAnswer: function(answer, okText) {
		var html = '';
		if (answer.message)
			html += '<p class="error">' + NetQA.esc(answer.message) + '</p>';
		for (var field in (answer.errors || {}))
			html += '<p class="error">' + NetQA.esc(field) + ': ' + NetQA.esc(answer.errors[field]) + '</p>';
		(answer.messages || []).forEach(function(m) {
			html += '<p class="' + NetQA.esc(m.type) + '"><b>' + NetQA.esc(m.title) + '</b> ' + NetQA.esc(m.description) + '</p>';
		});
		if (answer.success && okText)
			html += '<p class="ok">' + NetQA.esc(okText) + '</p>';
		document.getElementById('netqaMessages').innerHTML = html;
	},

	/* Fills the select with the options of the stage's event ({records: [{key, value}]}). */
	combo: function(select, stage, event, selected) {
		NetQA.request(stage, {_event: event}, function(answer) {
			var values = (selected || '').split(',');
			(answer.records || []).forEach(function(option) {
				var element = document.createElement('option');
				element.value = option.key;
				element.textContent = option.value;
				element.selected = values.indexOf(option.key) >= 0;
				select.appendChild(element);
			});
		});
	},

	/* The form's fields as parameters; a multiple select gives its values separated by commas. */
	formParams: function(form) {
		var params = {};
		Array.prototype.forEach.call(form.elements, function(element) {
			if (!element.name || element.type === 'file' || element.type === 'submit' || element.type === 'button')
				return;
			if (element.multiple)
				params[element.name] = Array.prototype.filter.call(element.options, function(o) { return o.selected; })
					.map(function(o) { return o.value; }).join(',');
			else
				params[element.name] = element.value;
		});
		return params;
	}
};

/*
 * A grid over a stage's AJAX event: columns [{id, title, html, sortable}], sorted by a click on a column's title
 * and read by pages. With a form, its records are edited there ("Editar" fills it, the form's submit creates or
 * updates one) and deleted ("Apagar").
 */
NetQA.Grid = function(elementID, options) {
	this.element = document.getElementById(elementID);
	this.options = options;
	this.start = 0;
	this.sort = null;
	this.dir = 'ASC';
	this.records = [];
	var grid = this;
	if (options.form) {
		var form = document.getElementById(options.form);
		form.onsubmit = function() {
			var params = NetQA.formParams(form);
			params._event = options.event;
			params._rest = params.id ? 'update' : 'create';
			var extra = options.formParams ? options.formParams(params) : {};
			for (var name in extra)
				params[name] = extra[name];
			NetQA.request(options.stage, params, function(answer) {
				NetQA.showAnswer(answer);
				if (answer.success) {
					form.reset();
					if (form.elements.id)
						form.elements.id.value = '';
					grid.reload();
				}
			});
			return false;
		};
	}
	this.reload();
};

NetQA.Grid.prototype.reload = function() {
	var grid = this, options = this.options;
	var params = {_event: options.event, start: this.start, limit: options.pageSize || 10};
	if (this.sort) {
		params.sort = this.sort;
		params.dir = this.dir;
	}
	var extra = options.params ? options.params() : {};
	for (var name in extra)
		params[name] = extra[name];
	NetQA.request(options.stage, params, function(answer) {
		if (!answer.success) {
			grid.element.innerHTML = '<p class="error">' + NetQA.esc(answer.message) + '</p>';
			return;
		}
		grid.answer = answer;
		grid.draw(answer);
	});
};

NetQA.Grid.prototype.draw = function(answer) {
	var grid = this, options = this.options;
	this.records = answer.records;
	var html = '<table class="grid"><thead><tr>';
	options.columns.forEach(function(column) {
		var mark = grid.sort === column.id ? (grid.dir === 'ASC' ? ' &#9650;' : ' &#9660;') : '';
		html += column.sortable === false ? '<th>' + NetQA.esc(column.title) + '</th>'
			: '<th><a href="#" data-sort="' + NetQA.esc(column.id) + '">' + NetQA.esc(column.title) + mark + '</a></th>';
	});
	html += options.form ? '<th></th>' : '';
	html += '</tr></thead><tbody>';
	answer.records.forEach(function(record, index) {
		html += '<tr>';
		options.columns.forEach(function(column) {
			var value = record[column.id];
			html += '<td>' + (column.html ? (value === null || value === undefined ? '' : value) : NetQA.esc(value)) + '</td>';
		});
		if (options.form)
			html += '<td><a href="#" data-edit="' + index + '">Editar</a> | <a href="#" data-delete="' + index + '">Apagar</a></td>';
		html += '</tr>';
	});
	var pageSize = options.pageSize || 10;
	html += '</tbody></table><p class="pager">';
	if (this.start > 0)
		html += '<a href="#" data-page="-1">&laquo;</a> ';
	html += (answer.total === 0 ? 0 : this.start + 1) + '-' + Math.min(this.start + pageSize, answer.total) + ' / ' + answer.total;
	if (this.start + pageSize < answer.total)
		html += ' <a href="#" data-page="1">&raquo;</a>';
	html += '</p>';
	this.element.innerHTML = html;
	Array.prototype.forEach.call(this.element.querySelectorAll('a[data-sort]'), function(link) {
		link.onclick = function() {
			var sort = link.getAttribute('data-sort');
			grid.dir = grid.sort === sort && grid.dir === 'ASC' ? 'DESC' : 'ASC';
			grid.sort = sort;
			grid.reload();
			return false;
		};
	});
	Array.prototype.forEach.call(this.element.querySelectorAll('a[data-page]'), function(link) {
		link.onclick = function() {
			grid.start = Math.max(0, grid.start + parseInt(link.getAttribute('data-page'), 10) * pageSize);
			grid.reload();
			return false;
		};
	});
	Array.prototype.forEach.call(this.element.querySelectorAll('a[data-edit]'), function(link) {
		link.onclick = function() {
			var record = grid.records[parseInt(link.getAttribute('data-edit'), 10)];
			var form = document.getElementById(options.form);
			Array.prototype.forEach.call(form.elements, function(element) {
				var name = options.formFields && options.formFields[element.name] || element.name;
				if (element.name && element.type !== 'file' && record.hasOwnProperty(name)) {
					var value = record[name] === null ? '' : String(record[name]);
					if (element.multiple)
						Array.prototype.forEach.call(element.options, function(o) { o.selected = value.split(',').indexOf(o.value) >= 0; });
					else
						element.value = value;
				}
			});
			return false;
		};
	});
	Array.prototype.forEach.call(this.element.querySelectorAll('a[data-delete]'), function(link) {
		link.onclick = function() {
			var record = grid.records[parseInt(link.getAttribute('data-delete'), 10)];
			NetQA.request(options.stage, {_event: options.event, _rest: 'delete', id: record.id}, function(answer) {
				NetQA.showAnswer(answer);
				grid.reload();
			});
			return false;
		};
	});
};

/* The timetable of a stage's calendar event: its events in a table, by start. */
NetQA.calendar = function(elementID, stage, event, params) {
	var element = document.getElementById(elementID);
	params._event = event;
	NetQA.request(stage, params, function(answer) {
		if (!answer.success) {
			element.innerHTML = '<p class="error">' + NetQA.esc(answer.message) + '</p>';
			return;
		}
		var html = '<table class="grid"><tbody>';
		answer.records.forEach(function(e) {
			html += '<tr><td>' + NetQA.esc(e.StartDate) + ' - ' + NetQA.esc(e.EndDate) + '</td><td>' + (e.Title || '') + '</td><td>'
				+ NetQA.esc(e.Location) + '</td><td>' + (e.Notes || '') + '</td></tr>';
		});
		element.innerHTML = html + '</tbody></table>';
	});
};

/* Saves a grid's records as CSV, after its spreadsheet header. */
NetQA.exportCSV = function(grid, fileName) {
	var lines = (grid.answer.excelHeader || []).map(function(line) { return line.join(';'); });
	var strip = function(value) {
		var div = document.createElement('div');
		div.innerHTML = value === null || value === undefined ? '' : String(value);
		return '"' + div.textContent.trim().replace(/"/g, '""') + '"';
	};
	lines.push(grid.options.columns.map(function(c) { return strip(c.title); }).join(';'));
	grid.records.forEach(function(record) {
		lines.push(grid.options.columns.map(function(c) { return strip(record[c.id]); }).join(';'));
	});
	var link = document.createElement('a');
	link.href = URL.createObjectURL(new Blob([lines.join('\r\n')], {type: 'text/csv;charset=utf-8'}));
	link.download = fileName;
	link.click();
};
