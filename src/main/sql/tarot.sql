-- The card database that SQLiteAssetHelper copies from assets/databases/tarot.db.
-- cards holds the Russian texts, cards_eng the English ones; the same card has the same _id in
-- both, and suit equals that language's suite_* string.
CREATE TABLE cards (_id INTEGER PRIMARY KEY, nominal TEXT, suit TEXT, position TEXT, interpretation TEXT, key_word TEXT, advice TEXT, probability_of_event TEXT, image_name TEXT);
CREATE TABLE cards_eng (_id INTEGER PRIMARY KEY, nominal TEXT, suit TEXT, position TEXT, interpretation TEXT, key_word TEXT, advice TEXT, probability_of_event TEXT, image_name TEXT);
CREATE TABLE spreads (_id INTEGER PRIMARY KEY AUTOINCREMENT, spread_name TEXT NOT NULL);

INSERT INTO spreads (_id, spread_name) VALUES (1, 'Three cards');

INSERT INTO cards_eng VALUES
 (1, 'The Fool', 'Major Arcana', '0', 'A fresh start and a step into the unknown.', 'Beginning', 'Trust the road and travel light.', 'High', 'fool.png'),
 (2, 'The Magician', 'Major Arcana', 'I', 'Skill and will turn a plan into a deed.', 'Will', 'Use what you already have.', 'High', 'magician.png'),
 (3, 'Ace of', 'Wands', '1', 'A spark of energy and a new venture.', 'Inspiration', 'Act while the fire is fresh.', 'Medium', 'wands_ace.png'),
 (4, 'King of', 'Wands', '14', 'A bold leader who inspires others.', 'Vision', 'Lead by example.', 'Medium', 'wands_king.png'),
 (5, 'Ace of', 'Cups', '1', 'New feelings and an open heart.', 'Love', 'Let your feelings flow.', 'Medium', 'cups_ace.png'),
 (6, 'King of', 'Cups', '14', 'Calm wisdom and emotional balance.', 'Compassion', 'Stay kind and steady.', 'Low', 'cups_king.png'),
 (7, 'Ace of', 'Swords', '1', 'A clear idea cuts through confusion.', 'Clarity', 'Say the truth plainly.', 'Medium', 'swords_ace.png'),
 (8, 'King of', 'Swords', '14', 'Fair judgement and a sharp mind.', 'Authority', 'Decide with reason.', 'Low', 'swords_king.png'),
 (9, 'Ace of', 'Coins', '1', 'A new chance for wealth and health.', 'Prosperity', 'Plant the seed today.', 'High', 'coins_ace.png'),
 (10, 'King of', 'Coins', '14', 'Security built by patient work.', 'Abundance', 'Keep what you have built.', 'Medium', 'coins_king.png');

INSERT INTO cards VALUES
 (1, 'Шут', 'Старшие арканы', '0', 'Новое начало и шаг в неизвестность.', 'Начало', 'Доверьтесь пути и идите налегке.', 'Высокая', 'fool.png'),
 (2, 'Маг', 'Старшие арканы', 'I', 'Умение и воля превращают замысел в дело.', 'Воля', 'Используйте то, что уже есть.', 'Высокая', 'magician.png'),
 (3, 'Туз', 'Жезлов', '1', 'Искра энергии и новое дело.', 'Вдохновение', 'Действуйте, пока огонь горит.', 'Средняя', 'wands_ace.png'),
 (4, 'Король', 'Жезлов', '14', 'Смелый лидер, который вдохновляет других.', 'Видение', 'Ведите за собой примером.', 'Средняя', 'wands_king.png'),
 (5, 'Туз', 'Кубков', '1', 'Новые чувства и открытое сердце.', 'Любовь', 'Дайте чувствам волю.', 'Средняя', 'cups_ace.png'),
 (6, 'Король', 'Кубков', '14', 'Спокойная мудрость и душевное равновесие.', 'Сострадание', 'Будьте добры и спокойны.', 'Низкая', 'cups_king.png'),
 (7, 'Туз', 'Мечей', '1', 'Ясная мысль рассекает путаницу.', 'Ясность', 'Говорите правду прямо.', 'Средняя', 'swords_ace.png'),
 (8, 'Король', 'Мечей', '14', 'Справедливое суждение и острый ум.', 'Власть', 'Решайте разумом.', 'Низкая', 'swords_king.png'),
 (9, 'Туз', 'Монет', '1', 'Новый шанс на достаток и здоровье.', 'Достаток', 'Посадите зерно сегодня.', 'Высокая', 'coins_ace.png'),
 (10, 'Король', 'Монет', '14', 'Надёжность, созданная терпеливым трудом.', 'Изобилие', 'Берегите то, что построили.', 'Средняя', 'coins_king.png');
